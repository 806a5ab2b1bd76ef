/*
 * Declares starting and stopping confetti on a KonfettiView for a given Party and emitter number.
 */
package ui.confetti;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import nl.dionsegijn.konfetti.core.Party;

public interface ConfettiLauncher {

    void startConfetti(KonfettiView konfettiView, Party party, int emmiterID);
    void stopConfetti(KonfettiView konfettiView, Party party, int emmiterID);


}

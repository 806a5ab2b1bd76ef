/*
 * Holds one item's data: five public fields, four private strings set only through the
 * constructor, and getters for both. Several getters return the same field under a second name:
 * getWord returns id, getPos partOfSpeech, getTexto text, getNotas note, getReps description,
 * getSeries pronunciation and getPeso example.
 */
package app.model;

public class WordGymItem {

    public int id;
    public int partOfSpeech;
    public String gif;
    public int text;
    public String note;

    private String video;
    private String description;
    private String pronunciation;
    private String example;

    /**
     * Video comes first in the parameter list. textDesc is stored as description and editText as
     * pronunciation, so callers must pass the arguments in exactly this order.
     */
    public WordGymItem(String video, int id, int partOfSpeech, String gif, int text, String note,
                       String textDesc, String editText, String example ) {
        super();
        this.id = id;
        this.partOfSpeech = partOfSpeech;
        this.gif = gif;
        this.text = text;
        this.note = note;

        this.video = video;
        this.description = textDesc;
        this.pronunciation = editText;
        this.example = example;

    }



    public String getGif() {
        return this.gif;
    }

    public String getNote() {
        return this.note;
    }

    public int getPartOfSpeech() {
        return this.partOfSpeech;
    }

    public String getExample() {
        return this.example;
    }

    public String getDescription() {
        return this.description;
    }

    public String getPronunciation() {
        return this.pronunciation;
    }

    @Override
    public String toString() {
        // Only id, partOfSpeech, gif, text and video appear here, and the text value is printed
        // under both the texto and editText labels.
        return "WordGym [ WordGym=" + id + ", part of Speech=" + partOfSpeech + ", gif=" + gif + ", texto=" + text +
                ", editText=" + text  + ", video=" + video + " ]";
    }

    public int getText() {
        return text;
    }

    public String getVideo() {
        return video;
    }

    public int getId() {
        return id;
    }

    public int getWord() {
        return id;
    }

    public int getPos() {
        return partOfSpeech;
    }

    public int getTexto() {
        return text;
    }

    public String getNotas() {
        return note;
    }

    public String getReps() {
        return description;
    }

    public String getSeries() {
        return pronunciation;
    }

    public String getPeso() {
        return example;
    }
}

/*
 * Holds a flat set of public static String fields and nothing else: there are no methods,
 * constructors with logic, or computations, so other code simply reads or assigns the fields by
 * their names. The first part gives each uppercase and lowercase letter a fixed string literal,
 * followed by numbered alternates for every letter. The second part declares many more fields,
 * several per statement, each starting as the empty string literal. No field is final, so any
 * class can overwrite any value at runtime, and all readers share the one copy held by the loaded
 * class rather than getting their own.
 */
package app.data.images;

/**
 * Only the implicit public no-argument constructor exists, and no instance is needed, because
 * every member is static and is reached as OpaqueTokens.fieldName. Making an instance copies
 * nothing and adds no per-object state.
 */
public class OpaqueTokens {

	// Uppercase

	public static String tokenA = "3HQdnyGzHEU";
	/**
	 * Each letter field is set once by the static initializer when the class is first initialized.
	 * Since the field is not final, the compiler cannot inline its value into callers, so every
	 * read fetches the current field and sees any later reassignment. Renaming a field breaks each
	 * piece of code that refers to it by that identifier.
	 */
	public static String tokenB = "rOmAC7jScvU";
	/**
	 * These fields are neither final nor volatile. Under the Java memory model, a value written by
	 * one thread is not guaranteed to become visible to another thread unless some synchronization
	 * orders the write before the read.
	 */
	public static String tokenC = "8XToAM3I8YE";
	public static String tokenD = "GzjEFH4ioqY";
	public static String tokenE = "Mg-fZKe2OuA";
	public static String tokenF = "dfI5p6mjDFo";
	public static String tokenG = "KM56YRZ-RJ8";
	public static String tokenH = "4h8Kr1iYGqs";
	public static String tokenI = "47MsLuknI1w";
	public static String tokenJ = "Gd_n6VHpwJQ";
	public static String tokenK = "udBYUk9Hyro";
	public static String tokenL = "D7rwphgy1kY";
	public static String tokenM = "8BLeDR1QCwc";
	public static String tokenN = "P7nsub4t6AE";
	public static String tokenO = "ZCYXlIwMCVw";
	public static String tokenP = "_GCwqq-gKc4";
	public static String tokenQ = "E0H8ps7zvb8";
	public static String tokenR = "aKRixbyS1wE";
	public static String tokenS = "8ZT4m47m0bU";
	public static String tokenT = "yadSyxuu0DA";
	public static String tokenU = "PefclAK8zFk";
	public static String tokenV = "MqFVcLfKbnI";
	public static String tokenW = "diViHOkOZyg";
	public static String tokenX = "dfI5p6mjDFo"; // Same as F
	public static String tokenY = "KM56YRZ-RJ8"; // Same as G
	/**
	 * The main uppercase run has exactly one field per letter, A through Z, 26 in all. tokenX and
	 * tokenY reuse the tokenF and tokenG literals but are still separate fields, so reassigning
	 * tokenF leaves tokenX holding the old value.
	 */
	public static String tokenZ = "8bOE-awwvdc";

	// Alternate uppercase A
	public static String tokenA0 = "io7QFa_4zgk";
	/**
	 * Every uppercase letter has exactly two alternates, suffixed 0 and 1, each pair placed after
	 * a comment naming its letter. That gives 26 times 2, or 52, alternates, so a name such as
	 * tokenA2 does not exist and would not compile.
	 */
	public static String tokenA1 = "U01a8u2M8yw";

	// Alternate uppercase B
	public static String tokenB0 = "1N6IO0p89mQ";
	public static String tokenB1 = "MtL6d-DBt28";

	// Alternate uppercase C
	public static String tokenC0 = "z53Hkzkpvic";
	public static String tokenC1 = "LtVAGRJB0F8";

	// Alternate uppercase D
	public static String tokenD0 = "-yK3pmNJ6eI";
	public static String tokenD1 = "3HSs4HsqyOk";

	// Alternate uppercase E
	public static String tokenE0 = "Q2eWSg5oHZw";
	public static String tokenE1 = "gNMPV1MlQ-o";

	// Alternate uppercase F
	public static String tokenF0 = "CtCXpxIJpZs";
	public static String tokenF1 = "GvLas8jRofU";

	// Alternate uppercase G
	public static String tokenG0 = "GvXwMoOGGiE";
	public static String tokenG1 = "sp28oU5Iiac";

	// Alternate uppercase H
	public static String tokenH0 = "R99ADR9aIxI";
	public static String tokenH1 = "-5gda_AtYeU";

	// Alternate uppercase I
	public static String tokenI0 = "gcFTKTqT-1Y";
	public static String tokenI1 = "gN1D94Ef8ME";

	// Alternate uppercase J
	public static String tokenJ0 = "sMMFQFeQhh8";
	public static String tokenJ1 = "CpBV6pFicXs";

	// Alternate uppercase K
	public static String tokenK0 = "eEH107-AsGI";
	public static String tokenK1 = "THWOmmaZbug";

	// Alternate uppercase L
	public static String tokenL0 = "v_vhmbfQRcE";
	public static String tokenL1 = "yuGOh58qSu0";

	// Alternate uppercase M
	public static String tokenM0 = "zZxMxLtjVgI";
	public static String tokenM1 = "6yqLkZbxQzc";

	// Alternate uppercase N
	public static String tokenN0 = "qWGC6RQJqGk";
	public static String tokenN1 = "mAmGvYBPGTQ";

	// Alternate uppercase O
	public static String tokenO0 = "DILcloQLjns";
	public static String tokenO1 = "4G_cnf3oEUk";

	// Alternate uppercase P
	public static String tokenP0 = "ee5gWZl_jPw";
	public static String tokenP1 = "DtLXSt0iyjA";

	// Alternate uppercase Q
	public static String tokenQ0 = "Yas0kF33MVE";
	public static String tokenQ1 = "d5MZ8qV73pU";

	// Alternate uppercase R
	public static String tokenR0 = "iZVyrm-bR1Y";
	public static String tokenR1 = "1IJZq3W32Dw";

	// Alternate uppercase S
	public static String tokenS0 = "eN2tcXLjP0w";
	public static String tokenS1 = "ln7hxwKSUqw";

	// Alternate uppercase T
	public static String tokenT0 = "zKWQrkvFf54";
	public static String tokenT1 = "Xwr91DKy9-k";

	// Alternate uppercase U
	public static String tokenU0 = "DZ3IEME3gsA";
	public static String tokenU1 = "yId9RrCS2aM";

	// Alternate uppercase V
	public static String tokenV0 = "ydIw8LBEdWA";
	public static String tokenV1 = "ab16DE8igYM";

	// Alternate uppercase W
	public static String tokenW0 = "ovXTARl9d9w";
	public static String tokenW1 = "v72avoBpAAE";

	// Alternate uppercase X
	public static String tokenX0 = "tY2H-5ohi9Q";
	public static String tokenX1 = "5zN8G0CuqrY";

	// Alternate uppercase Y
	public static String tokenY0 = "UVK4SjvDoQY";
	/**
	 * tokenY1 holds the same literal as tokenC, so comparing their values with equals is true at
	 * start. They are independent fields, though, and stop matching as soon as either one is
	 * assigned.
	 */
	public static String tokenY1 = "8XToAM3I8YE";

	// Alternate uppercase Z
	public static String tokenZ0 = "uyuu4ur-XpY";
	public static String tokenZ1 = "DpvzSmVCPJ4";

	// Lowercase

	public static String tokenLowerA = "qcRAk5ydfu0";
	/**
	 * The lowercase fields repeat the one-per-letter layout with the Lower infix. tokenLowerA and
	 * tokenA are therefore distinct members with different literals, and editing one never affects
	 * the other.
	 */
	public static String tokenLowerB = "sNKyT22Drak";
	public static String tokenLowerC = "x08sjIS7Q-Y";
	public static String tokenLowerD = "Y7G1Vp_f314";
	public static String tokenLowerE = "nRtDrd__ibI";
	public static String tokenLowerF = "setxD5B4_Sk";
	public static String tokenLowerG = "HPfyY8XATxo";
	public static String tokenLowerH = "OzBfHyk3uvc";
	public static String tokenLowerI = "L-LGD9r77wg";
	public static String tokenLowerJ = "dCf5YExPDwE";
	public static String tokenLowerK = "FgA3zq0ygXE";
	public static String tokenLowerL = "voRLqCVuFsA";
	public static String tokenLowerM = "GdptS7IsEnQ";
	public static String tokenLowerN = "mb20Un3wPSY";
	public static String tokenLowerO = "SzlE8B9SV6U";
	public static String tokenLowerP = "Nevs3w-r_bs";
	public static String tokenLowerQ = "mDIeogZ8SYQ";
	public static String tokenLowerR = "2lynchmmi9k";
	public static String tokenLowerS = "huQF5U68EGE";
	public static String tokenLowerT = "cGd6TOb4q1I";
	public static String tokenLowerU = "MXCiTkb6AOU";
	public static String tokenLowerV = "8DfxDglAL5Y";
	public static String tokenLowerW = "hovRGLJPQtU";
	public static String tokenLowerX = "RpBphrBnkzM";
	public static String tokenLowerY = "PCZJbQdYpsI";
	public static String tokenLowerZ = "R4repvKqAmw";

	// Alternate lowercase A
	public static String tokenLowerA0 = "W-whbDygCLM";
	public static String tokenLowerA1 = "Kktue1_MVGs";
	/**
	 * tokenLowerA2 starts with the same literal as tokenLowerZ. Like the other shared values, the
	 * two can diverge once either field is written.
	 */
	public static String tokenLowerA2 = "R4repvKqAmw";

	// Alternate lowercase B
	public static String tokenLowerB0 = "kJTcAzsC1Go";
	public static String tokenLowerB1 = "qov1p-z9yMs";
	/**
	 * For lowercase A through S each letter has three alternates, 0 to 2, one more than each
	 * uppercase letter has. Worked count: 19 letters times 3 gives 57 fields in this stretch.
	 */
	public static String tokenLowerB2 = "UcHjuKvs_WY";

	// Alternate lowercase C
	public static String tokenLowerC0 = "BCW8kgr8D9c";
	public static String tokenLowerC1 = "ervY4lkMtCk";
	public static String tokenLowerC2 = "J4bK1WX5Sn8";

	// Alternate lowercase D
	public static String tokenLowerD0 = "DAgKBDxyKpc";
	public static String tokenLowerD1 = "V5vSCrZca9A";
	public static String tokenLowerD2 = "9NIxbrYrH_M";

	// Alternate lowercase E
	public static String tokenLowerE0 = "mW9Pqq1JOgg";
	public static String tokenLowerE1 = "7e3JrYVCCVI";
	public static String tokenLowerE2 = "B2yJa7jkdio";

	// Alternate lowercase F
	public static String tokenLowerF0 = "ZOJA0dN1yUw";
	public static String tokenLowerF1 = "xW8eKwn_tbY";
	public static String tokenLowerF2 = "lYd94d2m5gI";

	// Alternate lowercase G
	public static String tokenLowerG0 = "KgbXYG50FC0";
	public static String tokenLowerG1 = "nbjVR-l42RY";
	public static String tokenLowerG2 = "7miqY1W_ZjU";

	// Alternate lowercase H
	public static String tokenLowerH0 = "loYlX3awwt0";
	public static String tokenLowerH1 = "odv9Dx2dkv0";
	public static String tokenLowerH2 = "sq0FZ8gnYFQ";

	// Alternate lowercase I
	public static String tokenLowerI0 = "oJr-W97tVWc";
	public static String tokenLowerI1 = "F1190s7XwEc";
	public static String tokenLowerI2 = "0aRbOMZD0CM";

	// Alternate lowercase J
	public static String tokenLowerJ0 = "WG-n88Uwyls";
	public static String tokenLowerJ1 = "pkzm1ktbjrc";
	public static String tokenLowerJ2 = "5TSZyxa5C6E";

	// Alternate lowercase K
	public static String tokenLowerK0 = "CfPpScpPQVc";
	public static String tokenLowerK1 = "8iXx4yTqSSU";
	public static String tokenLowerK2 = "iGh0VLj7-vk";

	// Alternate lowercase L
	public static String tokenLowerL0 = "RbeZLKiAk50";
	public static String tokenLowerL1 = "l_7_rmnNufQ";
	public static String tokenLowerL2 = "w6BsylXD_jA";

	// Alternate lowercase M
	public static String tokenLowerM0 = "sFNgGBd9M7w";
	public static String tokenLowerM1 = "nUxyg0ewsiE";
	public static String tokenLowerM2 = "8tOrR8wvCLw";

	// Alternate lowercase N
	public static String tokenLowerN0 = "5P_54Ds7-D4";
	public static String tokenLowerN1 = "eDT5JzUUG2M";
	public static String tokenLowerN2 = "kxjVfecBkgk";

	// Alternate lowercase O
	public static String tokenLowerO0 = "1uZfCPPS5Hk";
	public static String tokenLowerO1 = "iM2L31xZQzk";
	public static String tokenLowerO2 = "NUz54yGW9to";

	// Alternate lowercase P
	public static String tokenLowerP0 = "P4JLDGwpY1w";
	public static String tokenLowerP1 = "lVppBtRRcnA";
	public static String tokenLowerP2 = "9NuI7mUyGW8";

	// Alternate lowercase Q
	public static String tokenLowerQ0 = "p4_2zLcvmLY";
	public static String tokenLowerQ1 = "wuLLSJ11SNY";
	public static String tokenLowerQ2 = "bEepjANFN-Y";

	// Alternate lowercase R
	public static String tokenLowerR0 = "ua4CCDebjy0";
	public static String tokenLowerR1 = "imkco9_ui6o";
	public static String tokenLowerR2 = "wQ3E0rmfBlg";

	// Alternate lowercase S
	public static String tokenLowerS0 = "RGWa4Ae7KJc";
	public static String tokenLowerS1 = "Qb6Ysp9v7Wg";
	public static String tokenLowerS2 = "TJdRiQf5Ql4";

	// Alternate lowercase T
	public static String tokenLowerT0 = "4uAg63GuC1I";
	/**
	 * From T onward the lowercase alternates drop to two per letter, 0 and 1, so a reference such
	 * as tokenLowerT2 fails to compile. Worked count: 7 letters, T to Z, times 2 gives 14 fields.
	 */
	public static String tokenLowerT1 = "feMf5Sx7Ljo";

	// Alternate lowercase U
	public static String tokenLowerU0 = "gRpViqO-H6M";
	public static String tokenLowerU1 = "6jDmgQ3JGwE";

	// Alternate lowercase V
	public static String tokenLowerV0 = "e84sxfF4Uv0";
	public static String tokenLowerV1 = "O9AK6EPr034";

	// Alternate lowercase W
	public static String tokenLowerW0 = "zVGzY3E61rs";
	public static String tokenLowerW1 = "Qhm1gwpuJT8";

	// Alternate lowercase X
	public static String tokenLowerX0 = "ZcEpO65_OdU";
	public static String tokenLowerX1 = "jNmo8GlcSVI";

	// Alternate lowercase Y
	public static String tokenLowerY0 = "C3TrNDt-qIY";
	public static String tokenLowerY1 = "57qjmNOJnOk";

	// Alternate lowercase Z
	public static String tokenLowerZ0 = "rOk4p4_Rjdc";
	/**
	 * Adding up the literal-valued fields: uppercase is 26 plus 52, or 78, and lowercase is 26
	 * plus 57 plus 14, or 97, making 175 in all before the empty-initialized block begins.
	 */
	public static String tokenLowerZ1 = "PHLJ1BD58q0";

	// Read by name elsewhere; no value was ever held for these.
	public static String EST_01 = "", est01 = "", tokenEst01 = "", videoEst01 = "", videoEst01Id = "";
	/**
	 * Each statement here declares several fields under one set of modifiers, so a name added to a
	 * line is also public, static and mutable. Every field starts with a string literal rather
	 * than null, so calling String methods on it does not throw NullPointerException unless some
	 * code later stores null in it.
	 */
	public static String EST_02 = "", VIDEO_EST_02 = "", est02 = "", est02Token = "", tokenEst02 = "", videoEst02 = "", videoEst02Id = "";
	public static String EST_03 = "", est03 = "", idEst03 = "", imageEst03 = "", tokenEst03 = "", videoEst03 = "";
	public static String EST_04 = "", est04 = "", est04Id = "", idEst04 = "", imageEst04 = "", tokenEst04 = "", videoEst04 = "", videoEst04Id = "";
	public static String EST_05 = "", est05 = "", est05Id = "", idEst05 = "", imageEst05 = "", tokenEst05 = "", videoEst05 = "";
	public static String EST_06 = "", est06 = "", est06Token = "", opaqueTokenEst06 = "", tokenEst06 = "", videoEst06 = "", videoEst06Id = "";
	/**
	 * Java identifiers are case- and underscore-sensitive, so EST_07, est07 and est_07 are three
	 * separate fields, and est07Token and tokenEst07 differ as well. Writing to one of them never
	 * updates any of the others.
	 */
	public static String EST_07 = "", est07 = "", est07Token = "", est_07 = "", idEst07 = "", imageEst07 = "", tokenEst07 = "", videoEst07 = "";
	public static String EST_08 = "", est08 = "", tokenEst08 = "", videoEst08 = "", videoEst08Id = "";
	public static String EST_09 = "", est09 = "", tokenEst09 = "", videoEst09 = "", videoEst09Id = "";
	public static String EST_10 = "", est10 = "", est10Token = "", tokenEst10 = "", videoEst10 = "", videoEst10Url = "";
	public static String EST_11 = "", est11 = "", est11Token = "", tokenEst11 = "", videoEst11 = "", videoEst11Url = "";
	public static String EST_12 = "", VIDEO_EST_12 = "", est12 = "", tokenEst12 = "", videoEst12 = "", videoEst12Id = "";
	public static String EST_13 = "", VIDEO_EST_13 = "", est13 = "", tokenEst13 = "", videoEst13 = "", videoEst13Id = "";
	/**
	 * The set of names varies from group to group. This group has est14 but no EST_14, so a
	 * reference to EST_14 fails to compile even though EST_13 and EST_15 are declared on the
	 * neighboring lines.
	 */
	public static String est14 = "", est14Token = "", idEst14 = "", imageEst14 = "", tokenEst14 = "", videoEst14 = "", videoEst14Id = "";
	public static String EST_15 = "", VIDEO_EST_15 = "", est15 = "", tokenEst15 = "", videoEst15 = "", videoEst15Id = "";
	public static String EST_16 = "", VIDEO_EST_16 = "", est16 = "", tokenEst16 = "", videoEst16 = "", videoEst16Id = "";
	public static String EST_17 = "", VIDEO_EST_17 = "", est17 = "", tokenEst17 = "", videoEst17 = "", videoEst17Id = "";
	public static String EST_18 = "", VIDEO_EST_18 = "", est18 = "", tokenEst18 = "", videoEst18 = "", videoEst18Id = "";
	/**
	 * This number gets videoEst19, videoEst19Id and videoEst19Url together: three independent
	 * slots, so filling one leaves the other two at their initial values.
	 */
	public static String EST_19 = "", est19 = "", est19Token = "", tokenEst19 = "", videoEst19 = "", videoEst19Id = "", videoEst19Url = "";
	public static String EST_20 = "", est20 = "", est20Token = "", tokenEst20 = "", videoEst20 = "", videoEst20Id = "", videoEst20Url = "";
	public static String EST_21 = "", est21 = "", tokenEst21 = "", videoEst21 = "", videoEst21Id = "";
	public static String EST_22 = "", VIDEO_EST_22 = "", est22 = "", tokenEst22 = "", videoEst22 = "", videoEst22Id = "";
	public static String EST_23 = "", est23 = "", tokenEst23 = "", videoEst23 = "", videoEst23Id = "";
	public static String EST_24 = "", est24 = "", tokenEst24 = "", videoEst24 = "";
	public static String EST_25 = "", est25 = "", tokenEst25 = "", videoEst25 = "";
	public static String est26 = "", est26Token = "", opaqueTokenEst26 = "", tokenEst26 = "", videoEst26 = "", videoEst26Url = "";
	public static String est27 = "", est27Token = "", opaqueTokenEst27 = "", tokenEst27 = "", videoEst27 = "", videoEst27Url = "";
	public static String est28 = "", est28Token = "", est_28 = "", idEst28 = "", imageEst28 = "", tokenEst28 = "", videoEst28 = "";
	public static String est29 = "", est29Token = "", est_29 = "", idEst29 = "", imageEst29 = "", tokenEst29 = "", videoEst29 = "";
	/**
	 * Nine fields are declared for 30, the same count as for 40 further down, and they include
	 * both VIDEO_EST_30 and videoEst30. Case alone separates those two, so they do not share
	 * storage.
	 */
	public static String VIDEO_EST_30 = "", est30 = "", est30Id = "", est30Token = "", idEst30 = "", imageEst30 = "", tokenEst30 = "", videoEst30 = "", videoEst30Url = "";
	public static String est31 = "", opaqueTokenEst31 = "", tokenEst31 = "", videoEst31 = "";
	public static String est32 = "", est32Token = "", opaqueTokenEst32 = "", tokenEst32 = "", videoEst32 = "";
	public static String est33 = "", est33Token = "", est_33 = "", idEst33 = "", imageEst33 = "", tokenEst33 = "", videoEst33 = "";
	public static String est34 = "", est34Token = "", est_34 = "", idEst34 = "", imageEst34 = "", tokenEst34 = "", videoEst34 = "";
	public static String est35 = "", est35Token = "", est_35 = "", idEst35 = "", imageEst35 = "", tokenEst35 = "", videoEst35 = "";
	public static String est36 = "", est36Token = "", est_36 = "", idEst36 = "", imageEst36 = "", tokenEst36 = "", videoEst36 = "";
	public static String est37 = "", est37Token = "", est_37 = "", idEst37 = "", imageEst37 = "", tokenEst37 = "", videoEst37 = "";
	public static String est38 = "", est38Token = "", est_38 = "", idEst38 = "", imageEst38 = "", tokenEst38 = "", videoEst38 = "";
	public static String est39 = "", est39Id = "", est39Token = "", idEst39 = "", opaqueTokenEst39 = "", tokenEst39 = "", videoEst39 = "", videoEst39Url = "";
	public static String est40 = "", est40Id = "", est40Token = "", idEst40 = "", imageEst40 = "", tokenEst40 = "", videoEst40 = "", videoEst40Id = "", videoEst40Url = "";
	public static String EST_41 = "", VIDEO_EST_41 = "", est41 = "", tokenEst41 = "", videoEst41 = "";
	public static String EST_42 = "", VIDEO_EST_42 = "", est42 = "", tokenEst42 = "", videoEst42 = "";
	public static String EST_43 = "", est43 = "", est43Token = "", est_43 = "", idEst43 = "", tokenEst43 = "", videoEst43 = "";
	public static String EST_44 = "", est44 = "", est44Token = "", est_44 = "", idEst44 = "", tokenEst44 = "", videoEst44 = "";
	public static String est45 = "", idEst45 = "", imageEst45 = "", opaqueTokenEst45 = "", tokenEst45 = "", videoEst45 = "", videoEst45Url = "";
	public static String est46 = "", idEst46 = "", imageEst46 = "", opaqueTokenEst46 = "", tokenEst46 = "", videoEst46 = "", videoEst46Url = "";
	public static String EST_47 = "", VIDEO_EST_47 = "", est47 = "", est47Token = "", tokenEst47 = "", videoEst47 = "";
	public static String EST_48 = "", est48 = "", idEst48 = "", imageEst48 = "", tokenEst48 = "", videoEst48 = "";
	public static String EST_49 = "", est49 = "", est49Token = "", tokenEst49 = "", videoEst49 = "", videoEst49Id = "";
	/**
	 * idEst50 and est50Id differ only in word order yet are separate fields. This group also has
	 * no EST_50 or imageEst50, so any reference to those names fails to compile.
	 */
	public static String est50 = "", est50Id = "", est50Token = "", idEst50 = "", tokenEst50 = "", videoEst50 = "";
	public static String est51 = "", est51Id = "", est51Token = "", idEst51 = "", tokenEst51 = "", videoEst51 = "";
	public static String EST_52 = "", VIDEO_EST_52 = "", est52 = "", idEst52 = "", imageEst52 = "", tokenEst52 = "", videoEst52 = "";
	public static String EST_53 = "", est53 = "", tokenEst53 = "", videoEst53 = "";
	public static String EST_54 = "", est54 = "", tokenEst54 = "", videoEst54 = "";
	public static String est55 = "", idEst55 = "", imageEst55 = "", tokenEst55 = "";
	public static String est56 = "", est56Token = "", est_56 = "", idEst56 = "", tokenEst56 = "", videoEst56 = "";
	public static String est57 = "", est57Token = "", est_57 = "", idEst57 = "", tokenEst57 = "", videoEst57 = "";
	public static String EST_58 = "", est58 = "", idEst58 = "", imageEst58 = "", opaqueTokenEst58 = "", tokenEst58 = "", videoEst58 = "";
	public static String EST_59 = "", est59 = "", tokenEst59 = "", videoEst59 = "", videoEst59Id = "";
	public static String EST_60 = "", est60 = "", tokenEst60 = "", videoEst60 = "";
	public static String EST_61 = "", est61 = "", est61Token = "", tokenEst61 = "", videoEst61 = "", videoEst61Id = "";
	public static String EST_62 = "", est62 = "", tokenEst62 = "", videoEst62 = "";
	public static String est63 = "", est63Token = "", est_63 = "", idEst63 = "", imageEst63 = "", tokenEst63 = "", videoEst63 = "", videoEst63Id = "";
	public static String EST_64 = "", est64 = "", idEst64 = "", imageEst64 = "", opaqueTokenEst64 = "", tokenEst64 = "", videoEst64 = "";
	public static String EST_65 = "", VIDEO_EST_65 = "", est65 = "", tokenEst65 = "", videoEst65 = "";
	public static String EST_66 = "", VIDEO_EST_66 = "", est66 = "", tokenEst66 = "", videoEst66 = "";
	/**
	 * est67 has neither an EST_ partner nor an id field, only token and video slots plus a Url
	 * variant. The same holds for est68 on the next line.
	 */
	public static String est67 = "", tokenEst67 = "", videoEst67 = "", videoEst67Url = "";
	public static String est68 = "", tokenEst68 = "", videoEst68 = "", videoEst68Url = "";
	public static String EST_69 = "", est69 = "", est69Token = "", tokenEst69 = "", videoEst69 = "";
	public static String est70 = "", idEst70 = "", imageEst70 = "", tokenEst70 = "", videoEst70 = "";
	public static String est71 = "", idEst71 = "", imageEst71 = "", tokenEst71 = "", videoEst71 = "";
	public static String est72 = "", idEst72 = "", imageEst72 = "", tokenEst72 = "", videoEst72 = "";
	public static String est73 = "", idEst73 = "", imageEst73 = "", tokenEst73 = "", videoEst73 = "", videoEst73Id = "";
	public static String est74 = "", idEst74 = "", imageEst74 = "", tokenEst74 = "", videoEst74 = "", videoEst74Id = "";
	public static String EST_75 = "", est75 = "", est75Token = "", idEst75 = "", imageEst75 = "", tokenEst75 = "", videoEst75 = "";
	public static String EST_76 = "", est76 = "", est76Token = "", idEst76 = "", imageEst76 = "", tokenEst76 = "", videoEst76 = "";
	public static String EST_77 = "", est77 = "", idEst77 = "", imageEst77 = "", tokenEst77 = "", videoEst77 = "";
	public static String EST_78 = "", est78 = "", idEst78 = "", imageEst78 = "", tokenEst78 = "", videoEst78 = "";
	public static String EST_79 = "", est79 = "", tokenEst79 = "", videoEst79 = "";
	/**
	 * The numbered tokenZ fields are distinct from the letter field tokenZ and its alternates
	 * tokenZ0 and tokenZ1. A typo that drops one digit, writing tokenZ0 for tokenZ01, still
	 * compiles but reads the literal-valued alternate instead.
	 */
	public static String idZ01 = "", tokenZ01 = "", z01 = "";
	public static String opaqueTokenZ02 = "", tokenZ02 = "", videoZ02 = "", videoZ02Id = "", z02 = "", z02Token = "";
	public static String opaqueTokenZ03 = "", tokenZ03 = "", videoZ03 = "", videoZ03Id = "", z03 = "", z03Token = "";
	/**
	 * Z04 and z04 are separate fields because of case, and tokenZ04 has no link to the letter
	 * field tokenZ. Each of the five names on this line holds its own value.
	 */
	public static String Z04 = "", tokenZ04 = "", videoZ04 = "", z04 = "", z04Token = "";
	public static String Z05 = "", tokenZ05 = "", videoZ05 = "", z05 = "";
	public static String Z06 = "", tokenZ06 = "", videoZ06 = "", z06 = "";
	public static String idZ07 = "", tokenZ07 = "", z07 = "";
	public static String Z08 = "", opaqueTokenZ08 = "", tokenZ08 = "", z08 = "";
	public static String Z09 = "", tokenZ09 = "", z09 = "";
	public static String Z10 = "", tokenZ10 = "", z10 = "";
	/**
	 * This group has idZ11 and z11Id but no plain z11, so a reference to z11 fails to compile,
	 * while both id spellings compile and are stored independently.
	 */
	public static String idZ11 = "", tokenZ11 = "", videoZ11 = "", videoZ11Id = "", z11Id = "";
	public static String Z12 = "", tokenZ12 = "", z12 = "";
	public static String Z13 = "", tokenZ13 = "", z13 = "";
	public static String Z14 = "", tokenZ14 = "", z14 = "";
	/**
	 * The Z15 statement declares eight names, more than any other Z group here. Each is
	 * initialized on its own, so assigning z15 does not touch Z15, z15Id or z15Token.
	 */
	public static String Z15 = "", idZ15 = "", opaqueTokenZ15 = "", tokenZ15 = "", videoZ15 = "", z15 = "", z15Id = "", z15Token = "";
	public static String Z16 = "", tokenZ16 = "", z16 = "";
	public static String idZ17 = "", tokenZ17 = "", z17Id = "";
	public static String idZ18 = "", imageZ18 = "", tokenZ18 = "", videoZ18 = "", z18Id = "";
	public static String idZ19 = "", tokenZ19 = "", z19 = "";
	public static String Z20 = "", tokenZ20 = "", z20 = "";
	public static String idZ21 = "", tokenZ21 = "", z21Id = "";
	public static String idZ22 = "", opaqueTokenZ22 = "", tokenZ22 = "", z22 = "";
	public static String idZ23 = "", tokenZ23 = "", z23Id = "";
	/**
	 * tokenZ28 is declared alone in its statement, with no z28 or idZ28 beside it, so references
	 * to those names fail to compile.
	 */
	public static String tokenZ28 = "";
	public static String idZ32 = "", tokenZ32 = "", z32 = "";
	public static String Z33 = "", tokenZ33 = "", videoZ33 = "", z33 = "", z33Token = "";
	public static String idZ34 = "", imageZ34 = "", opaqueTokenZ34 = "", tokenZ34 = "", z34 = "", z34Id = "";
	public static String idZ37 = "", tokenZ37 = "", z37Id = "";
	/**
	 * Only two names, tokenZ38 and videoZ38, exist for 38, and neither has an id or plain z form.
	 */
	public static String tokenZ38 = "", videoZ38 = "";
	public static String Z39 = "", tokenZ39 = "", videoZ39 = "", z39 = "";
	public static String idZ40 = "", tokenZ40 = "", videoZ40 = "", z40Id = "";
	public static String idZ41 = "", tokenZ41 = "", z41 = "";
	public static String idZ42 = "", tokenZ42 = "", z42 = "";
	public static String idZ43 = "", tokenZ43 = "", z43 = "";
	public static String idZ44 = "", tokenZ44 = "", z44 = "";
	public static String Z45 = "", tokenZ45 = "", videoZ45 = "", z45 = "";
	public static String Z46 = "", tokenZ46 = "", z46 = "";
	public static String Z47 = "", tokenZ47 = "", z47 = "";
	public static String Z48 = "", idZ48 = "", tokenZ48 = "", z48 = "";
	public static String Z49 = "", idZ49 = "", tokenZ49 = "", z49 = "";
	public static String Z50 = "", idZ50 = "", tokenZ50 = "", z50 = "", z50Id = "";
	public static String Z51 = "", tokenZ51 = "", videoZ51 = "", z51 = "";
	public static String idZ52 = "", tokenZ52 = "", z52 = "";
	public static String Z53 = "", idZ53 = "", tokenZ53 = "", z53 = "";
	public static String idZ54 = "", tokenZ54 = "", z54 = "";
	public static String idZ55 = "", tokenZ55 = "", z55Id = "";
	/**
	 * imageZ56 sits next to both idZ56 and z56Id. Those two id spellings are different fields, so
	 * code that writes one and reads the other sees different values.
	 */
	public static String idZ56 = "", imageZ56 = "", tokenZ56 = "", z56 = "", z56Id = "";
	public static String idZ57 = "", tokenZ57 = "", z57 = "";
	public static String idZ59 = "", imageZ59 = "", tokenZ59 = "", z59 = "", z59Id = "";
	public static String idZ60 = "", tokenZ60 = "", z60 = "";
	public static String idZ61 = "", tokenZ61 = "", z61 = "";
	public static String Z62 = "", tokenZ62 = "", z62 = "";
	public static String idZ63 = "", tokenZ63 = "", z63 = "";
	public static String idZ64 = "", tokenZ64 = "", z64 = "";
	public static String Z65 = "", tokenZ65 = "", z65 = "";
	public static String Z66 = "", tokenZ66 = "", z66 = "";
	public static String Z67 = "", tokenZ67 = "", z67 = "";
	public static String Z68 = "", tokenZ68 = "", z68 = "";
	public static String Z69 = "", tokenZ69 = "", z69 = "";
	public static String Z70 = "", tokenZ70 = "", z70 = "";
	public static String Z71 = "", tokenZ71 = "", z71 = "";
	public static String Z72 = "", tokenZ72 = "", z72 = "";
	public static String idZ73 = "", tokenZ73 = "", z73 = "";
	public static String Z74 = "", tokenZ74 = "", z74 = "";
	public static String idZ75 = "", tokenZ75 = "", z75 = "", z75Id = "";
	public static String Z76 = "", tokenZ76 = "", z76 = "";
	public static String Z77 = "", tokenZ77 = "", z77 = "";
	public static String Z78 = "", tokenZ78 = "", videoZ78 = "", z78 = "", z78Token = "";
	public static String Z79 = "", idZ79 = "", tokenZ79 = "", z79 = "";
	public static String idZ80 = "", tokenZ80 = "", z80Id = "";
	public static String idZ81 = "", tokenZ81 = "", z81Id = "";
	public static String Z82 = "", tokenZ82 = "", z82 = "";
	public static String idZ83 = "", tokenZ83 = "", z83 = "";
	public static String Z84 = "", tokenZ84 = "", z84 = "";
	public static String Z85 = "", tokenZ85 = "", z85 = "";
	/**
	 * idZ86 comes with imageZ86 and tokenZ86 but no z86 or Z86, which leaves this group with just
	 * three fields.
	 */
	public static String idZ86 = "", imageZ86 = "", tokenZ86 = "";
	public static String Z87 = "", idZ87 = "", tokenZ87 = "", z87 = "", z87Id = "";
	/**
	 * opaqueTokenZ88 and tokenZ88 are separate fields. The prefix is part of the identifier and
	 * does not make one field a view of the other.
	 */
	public static String idZ88 = "", opaqueTokenZ88 = "", tokenZ88 = "", z88Id = "";
	public static String idZ89 = "", opaqueTokenZ89 = "", tokenZ89 = "", z89Id = "";
	public static String Z90 = "", tokenZ90 = "", z90 = "";
	public static String idZ91 = "", opaqueTokenZ91 = "", tokenZ91 = "", z91Id = "";
	public static String idZ92 = "", tokenZ92 = "", z92 = "";
	public static String idZ93 = "", opaqueTokenZ93 = "", tokenZ93 = "", z93 = "";
	public static String idZ94 = "", tokenZ94 = "", z94 = "";
	public static String idZ95 = "", tokenZ95 = "", z95 = "";
	public static String idZ96 = "", tokenZ96 = "", z96 = "";
	public static String idZ97 = "", tokenZ97 = "", z97 = "";
	public static String idZ98 = "", tokenZ98 = "", z98 = "";
	public static String idZ99 = "", tokenZ99 = "", z99 = "";
	/**
	 * Numbering passes into three digits here with idZ100. These fields follow the same prefix
	 * pattern as the two-digit ones, and idZ100 and idZ10 are unrelated fields despite the shared
	 * leading digits.
	 */
	public static String idZ100 = "", imageZ100 = "", tokenZ100 = "", z100 = "";
	public static String idZ101 = "", imageZ101 = "", opaqueTokenZ101 = "", tokenZ101 = "", z101 = "";
	public static String idZ102 = "", tokenZ102 = "", z102 = "";
	public static String idZ103 = "", tokenZ103 = "", z103 = "";
	public static String idZ104 = "", tokenZ104 = "", z104 = "";
	public static String idZ105 = "", opaqueTokenZ105 = "", tokenZ105 = "", z105 = "", z105Id = "";
	public static String idZ106 = "", tokenZ106 = "", z106 = "";
	/**
	 * This statement declares twenty-two fields with the same public static mutable modifiers as
	 * the rest. They are separate from tokenA, tokenA0 and the other letter fields, and case keeps
	 * A apart from a.
	 */
	public static String A = "", A0 = "", C0 = "", E0 = "", E1 = "", K1 = "", L1 = "", M0 = "", Q0 = "", X0 = "", X1 = "", b = "", c = "", d2 = "", h = "", o = "", r1 = "", s1 = "", v = "", w1 = "", x1 = "", z0 = "";
	/**
	 * Each name here is declared once, in this single statement. Numbers such as Z02 or Z101
	 * inside these identifiers are just characters in the name and create no link to fields like
	 * tokenZ02 or idZ101 above, so any agreement between their values depends entirely on the code
	 * that assigns them.
	 */
	public static String Day1M4_Est_ExtensionLateral = "", Day1M4_Est_PecSuperior = "", Day1M4_Est_PescadorInvertido = "", Day1M4_Est_Postura = "", Day1M4_Est_PosturaDiagonal = "", Day1M4_Est_RotacionPelvis = "", Day1M4_Est_Soleo = "", Day1M5_Estir_20 = "", Day1M5_Estir_Francotirador = "", Day1M7_Z02_Flexion = "", Day1M7_Z03_FlexionInclinado = "", Day1M7_Z08_MovPelvis = "", Day1M7_Z101_Biceps = "", Day1M7_Z105_Biceps = "", Day1M7_Z15_Dominadas = "", Day1M7_Z22_Aductor = "", Day1M7_Z34_PescadorInverso2 = "", Day1M7_Z88_PecSup = "", Day1M7_Z89_PecSup = "", Day1M7_Z91_Biceps = "", Day1M7_Z93_DorsalAncho = "", Day1M9_Est_TronoalCielo = "";

}

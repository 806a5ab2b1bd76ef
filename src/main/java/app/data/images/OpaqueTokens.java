package app.data.images;

/**
 * Each field holds an 11-character string made only of letters, digits, '-' and '_'. Every
 * uppercase letter has a base field and two alternates, suffixed 0 and 1. Lowercase a to s have
 * three alternates, and t to z have two. The fields are public static and not final, so an
 * assignment from anywhere replaces the value for every reader in the process.
 */
public class OpaqueTokens {

	// Uppercase

	public static String tokenA = "3HQdnyGzHEU";
	/**
	 * Keep any added or replaced value in the same 11-character form as the rest of the table.
	 */
	public static String tokenB = "rOmAC7jScvU";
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
	/**
	 * tokenX and tokenF are separate fields that start with equal literals, so reassigning one
	 * leaves the other unchanged. Both literals are interned, so until one is reassigned, == and
	 * equals are both true between them.
	 */
	public static String tokenX = "dfI5p6mjDFo"; // Same as F
	/**
	 * The same holds for tokenY and tokenG: they are equal at start, but neither follows later
	 * changes to the other.
	 */
	public static String tokenY = "KM56YRZ-RJ8"; // Same as G
	public static String tokenZ = "8bOE-awwvdc";

	// Alternate uppercase A
	public static String tokenA0 = "io7QFa_4zgk";
	/**
	 * Alternates of one letter are separate fields, so every reference to a particular variant
	 * must name its suffix.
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
	 * tokenY1 starts with the same string as tokenC, which means two different names resolve to
	 * one value. Like the other repeats, the two fields are independent after any reassignment.
	 */
	public static String tokenY1 = "8XToAM3I8YE";

	// Alternate uppercase Z
	public static String tokenZ0 = "uyuu4ur-XpY";
	public static String tokenZ1 = "DpvzSmVCPJ4";

	// Lowercase

	public static String tokenLowerA = "qcRAk5ydfu0";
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
	 * tokenLowerA2 starts with the same string as tokenLowerZ. This is a repeat across two
	 * different letters, not within one letter's group.
	 */
	public static String tokenLowerA2 = "R4repvKqAmw";

	// Alternate lowercase B
	public static String tokenLowerB0 = "kJTcAzsC1Go";
	public static String tokenLowerB1 = "qov1p-z9yMs";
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
	 * From t onward, lowercase letters stop at suffix 1. There is no tokenLowerT2 through
	 * tokenLowerZ2, so code that builds a suffix 2 name for every letter will find no field for
	 * these.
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
	public static String tokenLowerZ1 = "PHLJ1BD58q0";

}

/*
 * Turns text into the Morse strings that SosController plays. Letters within a word are joined by
 * single spaces, and words by " / ".
 */
package com.valrarix.featured.flashlight;

public class MorseEncoder {
    /**
     * Indexed by letter minus 'A', so entry 0 is A and entry 25 is Z.
     */
    private static final String[] LETTERS = {".-", "-...", "-.-.", "-..", ".", "..-.", "--.", "....", "..",
            ".---", "-.-", ".-..", "--", "-.", "---", ".--.", "--.-", ".-.", "...", "-", "..-", "...-", ".--",
            "-..-", "-.--", "--.."};
    /**
     * Indexed by digit minus '0'.
     */
    private static final String[] DIGITS = {"-----", ".----", "..---", "...--", "....-", ".....", "-....",
            "--...", "---..", "----."};

    /**
     * Characters other than Latin letters and digits are left out, and so is a word made only of
     * them.
     */
    public static String encode(String text) {
        StringBuilder code = new StringBuilder();
        // Empty or blank text yields an empty string, and null text throws NullPointerException.
        // For example, "Hi 2u" gives ".... .. / ..--- ..-".
        for (String word : text.trim().split("\\s+")) {
            StringBuilder letters = new StringBuilder();
            for (char c : word.toCharArray()) {
                char upper = Character.toUpperCase(c);
                String letter = upper >= 'A' && upper <= 'Z' ? LETTERS[upper - 'A']
                        : c >= '0' && c <= '9' ? DIGITS[c - '0'] : null;
                if (letter != null) {
                    letters.append(letters.length() > 0 ? " " : "").append(letter);
                }
            }
            if (letters.length() > 0) {
                code.append(code.length() > 0 ? " / " : "").append(letters);
            }
        }
        return code.toString();
    }
}

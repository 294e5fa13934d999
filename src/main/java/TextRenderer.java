/*
 * Holds the fonts every screen draws with and routes all text through one method that swaps
 * apostrophe markers, sets font and colour, and anchors at the top. init fills the fonts, which
 * are null until it runs. The button, title and prompt helpers and the outline routine all end in
 * that one method.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Static text drawing for all screens. Anchor 0 starts the text at x;
// Graphics.LEFT | Graphics.TOP centres it on x. '<' in a string stands for an apostrophe.
public class TextRenderer {

    /**
     * Bold small serves selectedFont, commentaryFont, promptFont and fontBold alike.
     */
    static Font buttonFont, selectedFont, unselectedFont, titleFont, modeFont, commentaryFont, promptFont;
    static Font font, fontBold, fontTitle, fontRegular, fontSmall;

    static void init() {
        buttonFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        selectedFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
        unselectedFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
        modeFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        commentaryFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
        promptFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        fontBold = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
        fontTitle = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
        fontRegular = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        fontSmall = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    static void drawText(Graphics g, String text, int x, int y, int anchor, int colour, Font f, int mode) {
        // Done before drawing, so every helper gets the swap; "don<t" prints as "don't".
        text = text.replace('<', '\'');
        g.setFont(f);
        g.setColor(colour);
        // Only 0 left-aligns; every other value, whatever flags it holds, centres on x, and y is
        // always the top edge.
        g.drawString(text, x, y, anchor == 0 ? Graphics.LEFT | Graphics.TOP : Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * Passes every argument through unchanged, as do drawTitle and drawPromptText.
     */
    static void drawButtonText(Graphics g, String text, int x, int y, int anchor, int colour, Font f, int mode) {
        drawText(g, text, x, y, anchor, colour, f, mode);
    }

    static void drawTitle(Graphics g, String text, int x, int y, int anchor, int colour, Font f, int mode) {
        drawText(g, text, x, y, anchor, colour, f, mode);
    }

    static void drawPromptText(Graphics g, String text, int x, int y, int anchor, int colour, Font f, int mode) {
        drawText(g, text, x, y, anchor, colour, f, mode);
    }

    // the text over a white outline, readable on any background
    static void drawOutlinedText(Graphics g, String text, int x, int y, int anchor, int colour, Font f, int mode) {
        // Four white copies shifted one pixel left, right, up and down form the outline; the
        // coloured text is drawn last so it sits on top.
        drawText(g, text, x - 1, y, anchor, 0xFFFFFF, f, mode);
        drawText(g, text, x + 1, y, anchor, 0xFFFFFF, f, mode);
        drawText(g, text, x, y - 1, anchor, 0xFFFFFF, f, mode);
        drawText(g, text, x, y + 1, anchor, 0xFFFFFF, f, mode);
        drawText(g, text, x, y, anchor, colour, f, mode);
    }
}

/*
 * Draws strings on an MIDP Graphics context by cutting single glyphs out of pre-rendered font
 * sheet images, one clip rectangle per character. loadImages fills the public sheet fields, and a
 * caller then passes a sheet image to drawText, drawCompactText or drawBoldText together with a
 * style code. Each draw call first points the shared static activeWidths/activeOffsets and spacing
 * metrics at one font's tables. It can then measure the string with measureText or
 * measureCompactText to shift x for centring or right alignment. It then walks the characters,
 * mapping each to a table index and a sheet row, clipping to that cell, drawing the whole sheet
 * shifted so the cell lands at x, and advancing x. The measure helpers read whatever tables and
 * spacing the latest draw call selected, so they are only called after that selection.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Every member is static, so the program shares one set of spacing metrics and one active table
 * pair, and drawing has to happen from one thread at a time or one call's selection can change
 * under another call's loop.
 */
public final class BitmapFont {
    /**
     * Advance, before letterSpacing is added, for any character drawText has no glyph for, the
     * blank included; drawText copies it to spaceW once per call and measureText reads it
     * directly. loadImages sets it to 6, styles 0 and 2 set 10 and style 1 sets 5; the compact and
     * bold paths assign 10 but advance unknown characters by a literal 5.
     */
    private static int spaceWidth;
    /**
     * Clip height for every glyph drawText cuts out, 19 for the large font and 11 for the small
     * one; the compact and bold paths assign it but clip with literal heights instead.
     */
    private static int glyphHeight;
    /**
     * Added after every glyph's width when x advances, and counted length - 1 times by the measure
     * helpers so measuring and drawing agree. The large font uses -4 and the small one -1, pulling
     * each cell back over the previous one's right edge, while compact and bold use +1.
     */
    private static int letterSpacing;
    /**
     * Filled by loadImages in declaration order with the other sheet fields; a field keeps its
     * earlier value, null if loadImages never got to it, when an earlier load throws, and MIDP
     * drawImage throws NullPointerException for a null image, which the draw methods catch and
     * print.
     */
    public static Image fontSheet1;
    public static Image fontSheet2;
    public static Image fontSheet1a;
    public static Image whiteSprite;
    public static Image blackSprite;
    public static Image outlineSprite;
    /**
     * Glyph widths for the large font (styles 0 and 2), indexed as drawText computes: a-z at 0-25
     * (ch - 97), 0-9 at 26-35 (ch - 22), punctuation at chosen indices from 38 to 62, and A-Z at
     * 63-88 (ch - 2), so 'Z' lands on the last of the 89 entries. Example: 'D' is 68 - 2 = 66,
     * width 14.
     */
    private static int[] largeWidths = new int[]{
            13, 13, 12, 13, 11, 11, 14, 13, 10, 12,
            14, 10, 16, 13, 12, 13, 13, 13, 14, 10,
            15, 14, 16, 14, 14, 13, 13, 10, 14, 14,
            14, 14, 14, 14, 13, 13, 10, 10, 8, 10,
            20, 21, 14, 13, 12, 11, 11, 11, 7, 11,
            10, 12, 11, 11, 11, 7, 6, 6, 13, 12,
            13, 17, 8, 15, 14, 14, 14, 13, 13, 14,
            14, 10, 14, 15, 12, 18, 15, 14, 14, 14,
            14, 14, 12, 15, 13, 19, 16, 13, 14
    };
    /**
     * Left edge of each glyph within its sheet row, with the same indexing as largeWidths. The
     * value drops back to 0 where a new row starts, and those points match drawText's sheetY
     * bands: index 13 ('n', row 19), 26 ('0', row 38), 39 ('!', row 57), 52 (row 76, shared by
     * several marks and A-C), 66 ('D', row 95) and 78 ('P', row 114).
     */
    private static int[] largeOffsets = new int[]{
            0, 13, 26, 38, 53, 64, 75, 89, 102, 112,
            124, 138, 148, 0, 13, 26, 39, 52, 65, 80,
            90, 103, 117, 133, 147, 161, 0, 13, 23,
            37, 51, 65, 79, 93, 107, 120, 133, 143,
            153, 0, 10, 30, 51, 65, 78, 90, 101, 112,
            124, 131, 142, 152, 0, 11, 22, 33, 40,
            46, 52, 65, 77, 90, 107, 115, 130, 144,
            0, 14, 27, 40, 54, 68, 78, 92, 107, 119,
            137, 152, 0, 14, 28, 42, 56, 68, 83, 96,
            115, 131, 144
    };
    /**
     * Widths for the small font (style 1), with the same 89-entry index layout as largeWidths: a-z
     * 0-25, digits 26-35, punctuation 38-62, A-Z 63-88.
     */
    private static int[] smallWidths = new int[]{
            8, 8, 8, 8, 8, 8, 8, 8, 6, 8,
            8, 6, 10, 8, 8, 9, 8, 8, 8, 6,
            8, 7, 10, 8, 8, 8, 8, 7, 8, 8,
            9, 9, 8, 9, 8, 8, 6, 6, 5, 7,
            12, 13, 8, 8, 8, 7, 7, 7, 5, 7,
            7, 7, 7, 7, 8, 6, 4, 4, 8, 8,
            8, 10, 5, 8, 8, 8, 8, 8, 8, 8,
            9, 7, 8, 9, 7, 11, 9, 8, 8, 8,
            8, 8, 7, 9, 8, 11, 9, 8, 8
    };
    /**
     * Left edges for the small font. Like largeOffsets they restart at 0 at indices 13, 26, 39,
     * 52, 66 and 78, matching the small font's sheetY bands 11, 22, 33, 44, 55 and 66.
     */
    private static int[] smallOffsets = new int[]{
            0, 8, 16, 24, 32, 40, 49, 57, 65, 73,
            81, 89, 95, 0, 8, 16, 25, 33, 41,
            49, 55, 63, 70, 80, 88, 96, 0, 8, 15,
            23, 31, 40, 49, 57, 66, 74, 82, 88, 94,
            0, 7, 19, 32, 40, 48, 56, 63, 70, 77,
            82, 89, 96, 0, 7, 14, 22, 28, 34, 38,
            46, 54, 62, 72, 77, 85, 93, 0, 8, 16,
            24, 32, 41, 48, 56, 65, 72, 83, 92, 0,
            8, 16, 24, 32, 39, 48, 56, 67, 76, 85
    };
    /**
     * Left edges for the compact font, indexed as drawCompactText and measureCompactText compute:
     * A-Z at 0-25 (ch - 65), a-z at 26-51 (ch - 71), 0-9 at 52-61 (ch + 4), then the characters of
     * MARKS from 62 to 94. Indices 26 and 62 restart at 0, matching the rows drawn at y - 11 and y
     * - 33.
     */
    private static int[] compactOffsets = new int[]{
            0, 9, 16, 23, 30, 37, 43, 51, 59, 62,
            69, 78, 84, 93, 101, 109, 116, 124,
            132, 139, 148, 156, 165, 178, 187, 196,
            0, 7, 14, 21, 28, 35, 41, 48, 55, 58, 62,
            70, 73, 84, 91, 98, 105, 112, 118, 124,
            129, 136, 143, 154, 161, 168, 62,
            0, 5, 12, 19, 27, 34, 41, 48, 55, 0, 8,
            10, 17, 24, 34, 43, 46, 49, 52, 57, 63,
            66, 70, 73, 76, 79, 82, 88, 94, 100, 107,
            119, 123, 126, 130, 136, 142, 145, 149,
            151, 155, 161
    };
    /**
     * Compact glyph widths, 95 entries, so the last MARKS character at 62 + 32 = 94 is the final
     * one. Index 94 is also borrowed for the blank: 10 - 8 leaves 2 px before letterSpacing.
     */
    private static int[] compactWidths = new int[]{
            9, 7, 7, 7, 7, 6, 8, 8, 3, 7,
            9, 6, 9, 8, 8, 7, 8, 8, 7, 9,
            8, 9, 13, 9, 9, 7, 7, 7, 7, 7,
            7, 6, 7, 7, 3, 4, 8, 3, 11, 7,
            7, 7, 7, 6, 6, 5, 7, 7, 11, 7,
            7, 6, 7, 5, 7, 7, 8, 7, 7, 7,
            7, 7, 3, 7, 7, 7, 10, 9, 3, 3,
            3, 5, 6, 3, 4, 3, 3, 3, 3, 6,
            6, 6, 7, 12, 4, 3, 4, 6, 6, 3,
            4, 2, 4, 6, 10
    };
    /**
     * Left edges for the bold font, with the same index layout as the compact tables; lowercase
     * restarts at 0 on index 26 and the marks on index 62, in line with the rows drawBoldText
     * reaches at y - 13 and y - 39.
     */
    private static int[] boldOffsets = new int[]{
            0, 11, 20, 29, 38, 47, 55, 65, 75, 80,
            89, 100, 108, 119, 129, 139, 148, 158,
            168, 177, 188, 198, 209, 224, 235,
            246, 0, 9, 18, 27, 36, 45, 53, 62, 71,
            76, 82, 92, 97, 110, 119, 128, 137, 146,
            154, 162, 169, 178, 187, 200, 209, 218,
            80, 0, 7, 16, 25, 35, 44, 53, 62, 71,
            0, 5, 14, 23, 32, 44, 55, 60, 65, 70,
            77, 85, 90, 98, 103, 108, 113, 118, 126,
            134, 142, 151, 165, 171, 176, 182, 190, 198,
            203, 209, 213, 219, 227
    };
    /**
     * Bold glyph widths, 95 entries in compact order and mostly 2 px wider than their compact
     * counterparts, e.g. 'A' is 11 here against 9.
     */
    private static int[] boldWidths = new int[]{
            11, 9, 9, 9, 9, 8, 10, 10, 5, 9,
            11, 8, 11, 10, 10, 9, 10, 10, 9, 11,
            10, 11, 15, 11, 11, 9, 9, 9, 9, 9,
            9, 8, 9, 9, 5, 6, 10, 5, 13, 9,
            9, 9, 9, 8, 8, 7, 9, 9, 13, 9,
            9, 8, 9, 7, 9, 9, 10, 9, 9, 9,
            9, 9, 5, 9, 9, 9, 12, 9, 5, 5,
            5, 7, 8, 5, 8, 5, 5, 5, 5, 8,
            8, 6, 9, 14, 6, 5, 6, 8, 8, 5,
            6, 4, 6, 8, 12
    };
    /**
     * Width table of the font the latest draw call selected. It stays null until a call with a
     * recognised style runs, and until then the first table lookup throws into that call's outer
     * catch.
     */
    private static int[] activeWidths;
    /**
     * Offset table paired with activeWidths; every assignment sets both together, so an index
     * always reads a width and an offset from the same font.
     */
    private static int[] activeOffsets;

    /**
     * Has to run before any draw call that is given one of the sheet fields, because until then
     * those fields are null.
     */
    static void loadImages() {
        // Default metrics that only hold until a draw call with a recognised style overwrites all
        // three.
        spaceWidth = 6;
        glyphHeight = 7;
        letterSpacing = 1;

        // All loads share one catch, so a resource that fails to load stops every load after it,
        // while the fields already assigned keep their images.
        try {
            fontSheet1 = Image.createImage("/UI_11032010/wfont1.png");
            fontSheet2 = Image.createImage("/UI_11032010/wfont2.png");
            fontSheet1a = Image.createImage("/UI_11032010/wfont1a.png");
            Image.createImage("/UI_11032010/wfont4.png");
            whiteSprite = Image.createImage("/txt12_sprite_w.png");
            blackSprite = Image.createImage("/txt12_sprite_b.png");
            Image.createImage("/txt12_sprite_outline_bw.png");
            outlineSprite = Image.createImage("/txt12_sprite_outline_wb.png");
            System.out.println("Images of Fontclass created");
        } catch (Exception e) {
            // Only a fixed message is printed and the method returns normally; callers see no
            // exception and can spot a failed load only through fields still null.
            System.out.println("Exception while loading font images...");
        }

    }

    // sheetY is the vertical offset of the glyph row inside the font sheet; it is
    // chosen per character and carried over between characters.
    static void drawText(Graphics gc, String text, int x, int y, int anchor, int sheetY, Image image, int style) {
        // Everything runs inside one try: a failure outside the per-glyph inner tries, such as a
        // null table, a null text or a punctuation draw on a null sheet, abandons the rest of the
        // string, prints the error, and still reaches the final setClip.
        try {
            // Styles 0 and 2 both select the large font and style 1 the small one. Any other style
            // changes nothing, so the previous call's metrics and tables stay in force, no branch
            // below updates sheetY, and lowercase letters and digits advance x without being
            // drawn.
            if (style == 0 || style == 2) {
                glyphHeight = 19;
                spaceWidth = 10;
                letterSpacing = -4;
                activeWidths = largeWidths;
                activeOffsets = largeOffsets;
            } else if (style == 1) {
                glyphHeight = 11;
                spaceWidth = 5;
                letterSpacing = -1;
                activeWidths = smallWidths;
                activeOffsets = smallOffsets;
            }

            // 20 centres the text on x, 24 right-aligns it
            if (anchor == 20) {
                // measureText reads activeWidths and letterSpacing, so it must come after the
                // style block. Example, large font, "Hi": 'H' is index 70, width 14, 'i' index 8,
                // width 10, and 24 + 1 × -4 = 20, so x moves left by 10.
                x -= measureText(text) / 2;
            } else if (anchor == 24) {
                // 24 is Graphics.TOP | Graphics.RIGHT; clearing it to 0 makes drawImage place each
                // sheet by its top-left corner as the clip arithmetic expects, and the full-width
                // shift of x does the right alignment instead.
                anchor = 0;
                x -= measureText(text);
            }

            // Copied once per call; nothing in the loop writes spaceWidth or glyphHeight, so these
            // hold for the whole string.
            int spaceW = spaceWidth;
            int lineHeight = glyphHeight;

            // x is advanced in place, so at the end it sits just past the last glyph, but that
            // value is not returned to the caller.
            for (int index = 0; index < text.length(); ++index) {
                char ch = text.charAt(index);

                int glyph;
                // Uppercase A-Z (65-90) maps to ch - 2, indices 63-88: 'A' is 63, 'Z' is 88.
                if (ch >= 65 && ch <= 90) {
                    glyph = ch - 2;
                    // sheetY is picked by letter range so the drawn row matches the offset table:
                    // small font A-C 44, D-O 55, P-Z 66; large font A-C 76, D-O 95, P-Z 114. For
                    // any other style it keeps the parameter's value or whatever the previous
                    // character left.
                    if (style != 0 && style != 2) {
                        if (style == 1) {
                            if (ch >= 65 && ch <= 67) {
                                sheetY = 44;
                            } else if (ch >= 68 && ch <= 79) {
                                sheetY = 55;
                            } else if (ch >= 80 && ch <= 90) {
                                sheetY = 66;
                            }
                        }
                    } else if (ch >= 65 && ch <= 67) {
                        sheetY = 76;
                    } else if (ch >= 68 && ch <= 79) {
                        sheetY = 95;
                    } else if (ch >= 80 && ch <= 90) {
                        sheetY = 114;
                    }

                    // Clip to one cell, activeWidths[glyph] wide and lineHeight tall, so only that
                    // glyph of the sheet shows.
                    gc.setClip(x, y, activeWidths[glyph], lineHeight);

                    // A failed draw here is printed and skipped; x still advances below, so later
                    // glyphs keep their places.
                    try {
                        // The whole sheet is drawn shifted left by the glyph's offset and up by
                        // its row, so the cell lands at (x, y) under the clip. Example, large 'D'
                        // at (100, 50): offset 0, row 95, sheet drawn at (100, -45) and clipped to
                        // (100, 50, 14, 19).
                        gc.drawImage(image, x - activeOffsets[glyph], y - sheetY, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    // Advance past this glyph; with the large font's -4, 'D' moves x from 100 to
                    // 110.
                    x = x + activeWidths[glyph] + letterSpacing;
                } else if (ch >= 97 && ch <= 122) {
                    glyph = ch - 97;
                    // Two bands: a-m on the top row (sheetY 0) in both fonts, n-z at 11 in the
                    // small font and at 19 in the large one.
                    if (style != 0 && style != 2) {
                        if (style == 1) {
                            if (ch >= 97 && ch <= 109) {
                                sheetY = 0;
                            } else if (ch >= 110 && ch <= 122) {
                                sheetY = 11;
                            }
                        }
                    } else if (ch >= 97 && ch <= 109) {
                        sheetY = 0;
                    } else if (ch >= 110 && ch <= 122) {
                        sheetY = 19;
                    }

                    // Small font: 'g' (103) alone is moved 2 px right and 1 px down. Clip and
                    // image shift by the same amount, so the same sheet cell shows, only displaced
                    // on screen.
                    if (style != 0 && style != 2) {
                        if (style == 1) {
                            if (ch == 103) {
                                gc.setClip(x + 2, y + 1, activeWidths[glyph], lineHeight);

                                try {
                                    gc.drawImage(image, x + 2 - activeOffsets[glyph], y + 1 - sheetY, anchor);
                                } catch (Exception e) {
                                    System.out.println("97-122 " + e);
                                }
                            } else {
                                gc.setClip(x, y, activeWidths[glyph], lineHeight);

                                try {
                                    gc.drawImage(image, x - activeOffsets[glyph], y - sheetY, anchor);
                                } catch (Exception e) {
                                    System.out.println("97-122 " + e);
                                }
                            }
                        }
                    } else if (ch == 119) {
                        gc.setClip(x + 2, y + 2, activeWidths[glyph], lineHeight);

                        try {
                            gc.drawImage(image, x + 2 - activeOffsets[glyph], y + 2 - sheetY, anchor);
                        } catch (Exception e) {
                            System.out.println("97-122 " + e);
                        }
                    } else {
                        gc.setClip(x, y + 2, activeWidths[glyph], lineHeight);

                        try {
                            gc.drawImage(image, x - activeOffsets[glyph], y + 2 - sheetY, anchor);
                        } catch (Exception e) {
                            System.out.println("97-122 " + e);
                        }
                    }

                    // The advance uses the glyph's width only; the shifts above move the drawing,
                    // not the next character's position.
                    x = x + activeWidths[glyph] + letterSpacing;
                } else if (ch >= 48 && ch <= 57) {
                    glyph = ch - 22;
                    if (style != 0 && style != 2) {
                        if (style == 1) {
                            sheetY = 22;
                        }
                    } else {
                        sheetY = 38;
                    }

                    if (style != 0 && style != 2) {
                        if (style == 1) {
                            gc.setClip(x, y, activeWidths[glyph], lineHeight);

                            try {
                                gc.drawImage(image, x - activeOffsets[glyph], y - sheetY, anchor);
                            } catch (Exception e) {
                                System.out.println("12" + e);
                            }
                        }
                    } else {
                        // Large-font digits sit 1 px lower, with clip and image moved together.
                        gc.setClip(x, y + 1, activeWidths[glyph], lineHeight);

                        try {
                            gc.drawImage(image, x - activeOffsets[glyph], y + 1 - sheetY, anchor);
                        } catch (Exception e) {
                            System.out.println("12" + e);
                        }
                    }

                    x = x + activeWidths[glyph] + letterSpacing;
                    // Reset so a letter after a digit in an unrecognised style does not reuse the
                    // digit row; the recognised styles set sheetY again for every letter anyway.
                    sheetY = 0;
                } else if (ch == 46) {
                    glyph = 0;
                    if (style != 0 && style != 2) {
                        if (style == 1) {
                            sheetY = 44;
                        }
                    } else {
                        sheetY = 76;
                    }

                    // Unlike the letter and digit draws, this drawImage has no inner try, so a
                    // failure here jumps to the outer catch and the rest of the string is not
                    // drawn.
                    gc.setClip(x, y - 1, activeWidths[56], lineHeight);
                    gc.drawImage(image, x - activeOffsets[56], y - 1 - sheetY, anchor);
                    x = x + activeWidths[56] + letterSpacing;
                    sheetY = 0;
                } else if (ch == 44) {
                    glyph = 0;
                    if (style != 0 && style != 2) {
                        if (style == 1) {
                            sheetY = 44;
                        }
                    } else {
                        sheetY = 76;
                    }

                    gc.setClip(x, y + 3, activeWidths[57], lineHeight);
                    gc.drawImage(image, x - activeOffsets[57], y + 3 - sheetY, anchor);
                    x = x + activeWidths[57] + letterSpacing;
                    sheetY = 0;
                } else if (ch == 59) {
                    glyph = 0;
                    if (style != 0 && style != 2) {
                        if (style == 1) {
                            sheetY = 44;
                        }
                    } else {
                        sheetY = 76;
                    }

                    gc.setClip(x, y, activeWidths[62], lineHeight);
                    gc.drawImage(image, x - activeOffsets[62], y - sheetY, anchor);
                    x = x + activeWidths[62] + letterSpacing;
                    sheetY = 0;
                } else if (ch == 38) {
                    glyph = 0;
                    if (style != 0 && style != 2) {
                        if (style == 1) {
                            sheetY = 33;
                        }
                    } else {
                        sheetY = 57;
                    }

                    gc.setClip(x, y, activeWidths[44], lineHeight);
                    gc.drawImage(image, x - activeOffsets[44], y - sheetY, anchor);
                    x = x + activeWidths[44] + letterSpacing;
                    sheetY = 0;
                } else if (ch == 45) {
                    glyph = 0;
                    if (style != 0 && style != 2) {
                        if (style == 1) {
                            sheetY = 33;
                        }
                    } else {
                        sheetY = 57;
                    }

                    gc.setClip(x, y, activeWidths[48], lineHeight);
                    gc.drawImage(image, x - activeOffsets[48], y - sheetY, anchor);
                    x = x + activeWidths[48] + letterSpacing;
                    sheetY = 0;
                } else if (ch == 47) {
                    glyph = 0;
                    if (style != 0 && style != 2) {
                        if (style == 1) {
                            sheetY = 44;
                        }
                    } else {
                        sheetY = 76;
                    }

                    gc.setClip(x, y, activeWidths[58], lineHeight);
                    gc.drawImage(image, x - activeOffsets[58], y - sheetY, anchor);
                    x = x + activeWidths[58] + letterSpacing;
                    sheetY = 0;
                } else if (ch == 40) {
                    glyph = 0;
                    if (style != 0 && style != 2) {
                        if (style == 1) {
                            sheetY = 33;
                        }
                    } else {
                        sheetY = 57;
                    }

                    gc.setClip(x, y, activeWidths[46], lineHeight);
                    gc.drawImage(image, x - activeOffsets[46], y - sheetY, anchor);
                    x = x + activeWidths[46] + letterSpacing;
                    sheetY = 0;
                } else if (ch == 41) {
                    glyph = 0;
                    if (style != 0 && style != 2) {
                        if (style == 1) {
                            sheetY = 33;
                        }
                    } else {
                        sheetY = 57;
                    }

                    gc.setClip(x, y, activeWidths[47], lineHeight);
                    gc.drawImage(image, x - activeOffsets[47], y - sheetY, anchor);
                    x = x + activeWidths[47] + letterSpacing;
                    sheetY = 0;
                } else if (ch == 33) {
                    glyph = 0;
                    if (style != 0 && style != 2) {
                        if (style == 1) {
                            sheetY = 33;
                        }
                    } else {
                        sheetY = 57;
                    }

                    gc.setClip(x, y - 1, activeWidths[39], lineHeight);
                    gc.drawImage(image, x - activeOffsets[39], y - 1 - sheetY, anchor);
                    x = x + activeWidths[39] + letterSpacing;
                    sheetY = 0;
                } else if (ch == 174) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[45], lineHeight);
                    gc.drawImage(image, x - activeOffsets[45], y - 8, anchor);
                    x = x + activeWidths[45] + letterSpacing;
                    sheetY = 0;
                } else if (ch == 39) {
                    glyph = 0;
                    if (style != 0 && style != 2) {
                        if (style == 1) {
                            sheetY = 44;
                        }
                    } else {
                        sheetY = 76;
                    }

                    gc.setClip(x, y, activeWidths[55], lineHeight);
                    gc.drawImage(image, x - activeOffsets[55], y - sheetY, anchor);
                    x = x + activeWidths[55] + letterSpacing;
                    sheetY = 0;
                } else if (ch == 64) {
                    glyph = 0;
                    if (style != 0 && style != 2) {
                        if (style == 1) {
                            sheetY = 33;
                        }
                    } else {
                        sheetY = 57;
                    }

                    gc.setClip(x, y, activeWidths[40], lineHeight);
                    gc.drawImage(image, x - activeOffsets[40], y - sheetY, anchor);
                    x = x + activeWidths[40] + letterSpacing;
                    sheetY = 0;
                } else if (ch == 63) {
                    glyph = 0;
                    if (style != 0 && style != 2) {
                        if (style == 1) {
                            sheetY = 44;
                        }
                    } else {
                        sheetY = 76;
                    }

                    gc.setClip(x, y, activeWidths[59], lineHeight);
                    gc.drawImage(image, x - activeOffsets[59], y - sheetY, anchor);
                    x = x + activeWidths[59] + letterSpacing;
                    sheetY = 0;
                } else if (ch == 58) {
                    glyph = 0;
                    if (style != 0 && style != 2) {
                        if (style == 1) {
                            sheetY = 22;
                        }
                    } else {
                        sheetY = 38;
                    }

                    gc.setClip(x, y, activeWidths[38], lineHeight);
                    gc.drawImage(image, x - activeOffsets[38], y - sheetY, anchor);
                    x = x + activeWidths[38] + letterSpacing;
                    sheetY = 0;
                } else if (ch == 36) {
                    glyph = 0;
                    if (style != 0 && style != 2) {
                        if (style == 1) {
                            sheetY = 33;
                        }
                    } else {
                        sheetY = 57;
                    }

                    gc.setClip(x, y, activeWidths[42], lineHeight);
                    gc.drawImage(image, x - activeOffsets[42], y - sheetY, anchor);
                    x = x + activeWidths[42] + letterSpacing;
                    sheetY = 0;
                } else if (ch == 35) {
                    glyph = 0;
                    if (style != 0 && style != 2) {
                        if (style == 1) {
                            sheetY = 33;
                        }
                    } else {
                        sheetY = 57;
                    }

                    gc.setClip(x, y, activeWidths[41], lineHeight);
                    gc.drawImage(image, x - activeOffsets[41], y - sheetY, anchor);
                    x = x + activeWidths[41] + letterSpacing;
                    sheetY = 0;
                } else if (ch == 42) {
                    glyph = 0;
                    if (style != 0 && style != 2) {
                        if (style == 1) {
                            sheetY = 33;
                        }
                    } else {
                        sheetY = 57;
                    }

                    gc.setClip(x, y, activeWidths[45], lineHeight);
                    gc.drawImage(image, x - activeOffsets[45], y - sheetY, anchor);
                    x = x + activeWidths[45] + letterSpacing;
                    sheetY = 0;
                } else {
                    glyph = text.indexOf(ch);
                    x = x + spaceW + letterSpacing;
                }
            }
        } catch (Exception e) {
            // Prints the error and drops the rest of the string; control still goes on to the
            // setClip below.
            System.out.println("1" + e);
        }

        // Ends with a fixed clip of 800 × 800 starting 30 px above the top edge; it replaces the
        // last glyph's clip but is not the clip the caller had before the call.
        gc.setClip(0, -30, 800, 800);
    }

    /**
     * Width in pixels of text in the font the current call selected: each character's table width
     * summed, plus letterSpacing between neighbours. Its branches have to match drawText's, since
     * centring and right alignment both rely on this total.
     */
    private static int measureText(String text) {
        int width = 0;

        for (int index = 0; index < text.length(); ++index) {
            char ch = text.charAt(index);
            int glyph;
            // Same index mapping as drawText: A-Z to ch - 2, a-z to ch - 97, 0-9 to ch - 22, and
            // each mark to the literal index its draw branch uses.
            if (ch >= 65 && ch <= 90) {
                glyph = ch - 2;
                width += activeWidths[glyph];
            } else if (ch >= 97 && ch <= 122) {
                glyph = ch - 97;
                width += activeWidths[glyph];
            } else if (ch >= 48 && ch <= 57) {
                glyph = ch - 22;
                width += activeWidths[glyph];
            } else if (ch == 46) {
                glyph = 0;
                width += activeWidths[56];
            } else if (ch == 44) {
                glyph = 0;
                width += activeWidths[57];
            } else if (ch == 59) {
                glyph = 0;
                width += activeWidths[62];
            } else if (ch == 38) {
                glyph = 0;
                width += activeWidths[44];
            } else if (ch == 45) {
                glyph = 0;
                width += activeWidths[48];
            } else if (ch == 47) {
                glyph = 0;
                width += activeWidths[58];
            } else if (ch == 40) {
                glyph = 0;
                width += activeWidths[46];
            } else if (ch == 41) {
                glyph = 0;
                width += activeWidths[47];
            } else if (ch == 33) {
                glyph = 0;
                width += activeWidths[39];
            } else if (ch == 39) {
                glyph = 0;
                width += activeWidths[55];
            } else if (ch == 64) {
                glyph = 0;
                width += activeWidths[40];
            } else if (ch == 63) {
                glyph = 0;
                width += activeWidths[59];
            } else if (ch == 58) {
                glyph = 0;
                width += activeWidths[38];
            } else if (ch == 36) {
                glyph = 0;
                width += activeWidths[42];
            } else if (ch == 35) {
                glyph = 0;
                width += activeWidths[41];
            } else if (ch == 42) {
                glyph = 0;
                width += activeWidths[45];
            } else {
                // Unlisted characters count spaceWidth, matching drawText's spaceW advance.
                glyph = text.indexOf(ch);
                width += spaceWidth;
            }
        }

        // letterSpacing is added once per gap, so n characters give n - 1 gaps. An empty string
        // yields -letterSpacing, 4 for the large font, and a single character yields just its
        // width.
        return width + (text.length() - 1) * letterSpacing;
    }

    // The compact and bold fonts index their glyphs A-Z, a-z, 0-9, then the marks in MARKS;
    // a character in missing has no glyph in the font and is spaced as any unknown character.
    private static final String MARKS = "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~\u00a9";

    /**
     * Width of text in the compact or bold font; missing lists the characters the calling draw
     * loop has no branch for, and each counts 5 px like that loop's fallback. The missing test
     * comes before the blank test, so putting ' ' in missing makes the blank 5 px instead of
     * activeWidths[94] - 8.
     */
    private static int measureCompactText(String text, String missing) {
        int width = 0;

        for (int index = 0; index < text.length(); ++index) {
            char ch = text.charAt(index);
            // A-Z at ch - 65, a-z at ch - 71 (97 - 71 = 26), 0-9 at ch + 4 (48 + 4 = 52), the same
            // mapping as both draw loops.
            if (ch >= 65 && ch <= 90) {
                width += activeWidths[ch - 65];
            } else if (ch >= 97 && ch <= 122) {
                width += activeWidths[ch - 71];
            } else if (ch >= 48 && ch <= 57) {
                width += activeWidths[ch + 4];
            } else if (missing.indexOf(ch) >= 0) {
                width += 5;
            } else if (ch == 32) {
                width += activeWidths[94] - 8;
            } else if (MARKS.indexOf(ch) >= 0) {
                width += activeWidths[62 + MARKS.indexOf(ch)];
            } else {
                width += 5;
            }
        }

        // Example, compact "Ab": 9 + 7 + 1 × 1 = 17; bold "Ab": 11 + 9 + 1 = 21.
        return width + (text.length() - 1) * letterSpacing;
    }

    /**
     * Uses the compact tables when style is 0; any other style keeps what the previous call
     * selected. Sheet rows sit 11 px apart, A-Z at y, a-z at y - 11, digits at y - 22 and marks at
     * y - 33, so the row follows from the character class and no sheetY parameter is needed.
     */
    static void drawCompactText(Graphics gc, String text, int x, int y, int anchor, Image image, int style) {
        try {
            if (style == 0) {
                glyphHeight = 9;
                spaceWidth = 10;
                letterSpacing = 1;
                activeWidths = compactWidths;
                activeOffsets = compactOffsets;
            }

            // 20 centres the text on x, 24 right-aligns it
            if (anchor == 20) {
                // '"', '<' and '\\' are the three marks this loop has no branch for, so passing
                // them as missing keeps the measured width in step with the drawn one. Example:
                // "Ab" measures 17, so x moves left by 8 after integer division.
                x -= measureCompactText(text, "\"<\\") / 2;
            } else if (anchor == 24) {
                // Cleared to 0 for the same reason as in drawText: each sheet has to be placed by
                // its top-left corner.
                anchor = 0;
                x -= measureCompactText(text, "\"<\\");
            }

            for (int index = 0; index < text.length(); ++index) {
                char ch = text.charAt(index);
                int glyph;
                // Uppercase maps to ch - 65 on the top row with a 10 px clip; every other drawn
                // glyph here uses 11.
                if (ch >= 65 && ch <= 90) {
                    glyph = ch - 65;
                    gc.setClip(x, y, activeWidths[glyph], 10);

                    try {
                        gc.drawImage(image, x - activeOffsets[glyph], y, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[glyph] + letterSpacing;
                } else if (ch >= 97 && ch <= 122) {
                    glyph = ch - 71;
                    gc.setClip(x, y, activeWidths[glyph], 11);

                    try {
                        gc.drawImage(image, x - activeOffsets[glyph], y - 11, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[glyph] + letterSpacing;
                } else if (ch >= 48 && ch <= 57) {
                    glyph = ch + 4;
                    gc.setClip(x, y, activeWidths[glyph], 11);

                    try {
                        gc.drawImage(image, x - activeOffsets[glyph], y - 22, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[glyph] + letterSpacing;
                } else if (ch == 33) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[62], 11);

                    try {
                        gc.drawImage(image, x - activeOffsets[62], y - 33, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[62] + letterSpacing;
                } else if (ch == 35) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[64], 11);

                    try {
                        gc.drawImage(image, x - activeOffsets[64], y - 33, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[64] + letterSpacing;
                } else if (ch == 36) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[65], 11);

                    try {
                        gc.drawImage(image, x - activeOffsets[65], y - 33, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[65] + letterSpacing;
                } else if (ch == 37) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[66], 11);

                    try {
                        gc.drawImage(image, x - activeOffsets[66], y - 33, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[66] + letterSpacing;
                } else if (ch == 38) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[67], 11);

                    try {
                        gc.drawImage(image, x - activeOffsets[67], y - 33, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[67] + letterSpacing;
                } else if (ch == 39) {
                    glyph = 0;
                    gc.setClip(x + 1, y - 4, 2, 11);

                    try {
                        gc.drawImage(image, x + 1 - activeOffsets[68], y - 33 - 4, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[68] + letterSpacing;
                } else if (ch == 40) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[69], 11);

                    try {
                        gc.drawImage(image, x - activeOffsets[69], y - 33, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[69] + letterSpacing;
                } else if (ch == 41) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[70], 11);

                    try {
                        gc.drawImage(image, x - activeOffsets[70], y - 33, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[70] + letterSpacing;
                } else if (ch == 42) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[71], 11);

                    try {
                        gc.drawImage(image, x - activeOffsets[71], y - 33, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[71] + letterSpacing;
                } else if (ch == 43) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[72], 11);

                    try {
                        gc.drawImage(image, x - activeOffsets[72], y - 33, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[72] + letterSpacing;
                } else if (ch == 44) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[73], 11);

                    try {
                        gc.drawImage(image, x - activeOffsets[73], y - 33, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[73] + letterSpacing;
                } else if (ch == 45) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[74], 11);

                    try {
                        gc.drawImage(image, x - activeOffsets[74], y - 33, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[74] + letterSpacing;
                } else if (ch == 46) {
                    glyph = 0;
                    gc.setClip(x, y - 2, activeWidths[75], 11);

                    try {
                        gc.drawImage(image, x - activeOffsets[75], y - 33 - 2, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[75] + letterSpacing;
                } else if (ch == 47) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[76], 11);

                    try {
                        gc.drawImage(image, x - activeOffsets[76], y - 33, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[76] + letterSpacing;
                } else if (ch == 58) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[77], 11);

                    try {
                        gc.drawImage(image, x - activeOffsets[77], y - 33, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[77] + letterSpacing;
                } else if (ch == 59) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[78], 11);

                    try {
                        gc.drawImage(image, x - activeOffsets[78], y - 33, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[78] + letterSpacing;
                } else if (ch == 61) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[80], 11);

                    try {
                        gc.drawImage(image, x - activeOffsets[80], y - 33, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[80] + letterSpacing;
                } else if (ch == 62) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[81], 11);

                    try {
                        gc.drawImage(image, x - activeOffsets[81], y - 33, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[81] + letterSpacing;
                } else if (ch == 63) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[82], 11);

                    try {
                        gc.drawImage(image, x - activeOffsets[82], y - 33, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[82] + letterSpacing;
                } else if (ch == 64) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[83], 11);

                    try {
                        gc.drawImage(image, x - activeOffsets[83], y - 33, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[83] + letterSpacing;
                } else if (ch == 91) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[84], 11);

                    try {
                        gc.drawImage(image, x - activeOffsets[84], y - 33, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    // ']' (93) is index 86; index 85, which MARKS gives to '\\', is not drawn by
                    // this method.
                    x = x + activeWidths[84] + letterSpacing;
                } else if (ch == 93) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[86], 11);

                    try {
                        gc.drawImage(image, x - activeOffsets[86], y - 33, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[86] + letterSpacing;
                } else if (ch == 94) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[87], 11);

                    try {
                        gc.drawImage(image, x - activeOffsets[87], y - 33, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[87] + letterSpacing;
                } else if (ch == 95) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[88], 11);

                    try {
                        gc.drawImage(image, x - activeOffsets[88], y - 33, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[88] + letterSpacing;
                } else if (ch == 96) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[89], 11);

                    try {
                        gc.drawImage(image, x - activeOffsets[89], y - 33, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[89] + letterSpacing;
                } else if (ch == 123) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[90], 11);

                    try {
                        gc.drawImage(image, x - activeOffsets[90], y - 33, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[90] + letterSpacing;
                } else if (ch == 124) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[91], 11);

                    try {
                        gc.drawImage(image, x - activeOffsets[91], y - 33, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[91] + letterSpacing;
                } else if (ch == 125) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[92], 11);

                    try {
                        gc.drawImage(image, x - activeOffsets[92], y - 33, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[92] + letterSpacing;
                } else if (ch == 126) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[93], 11);

                    try {
                        gc.drawImage(image, x - activeOffsets[93], y - 33, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[93] + letterSpacing;
                } else if (ch == 169) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[94], 11);

                    try {
                        gc.drawImage(image, x - activeOffsets[94], y - 33, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[94] + letterSpacing;
                } else if (ch == 32) {
                    glyph = 0;
                    x = x + activeWidths[94] + letterSpacing - 8;
                } else {
                    glyph = text.indexOf(ch);
                    x = x + 5 + letterSpacing;
                }
            }
        } catch (Exception e) {
            System.out.println("1" + e);
        }

        // Same fixed wide clip as at the end of drawText.
        gc.setClip(0, -30, 800, 800);
    }

    /**
     * Bold counterpart of drawCompactText, selecting the bold tables when style is 0. Rows here
     * are 13 px apart, A-Z at y, a-z at y - 13, digits at y - 26 and marks at y - 39, with clips
     * 13 or 14 px tall; the index mapping and MARKS order are the same, so measureCompactText
     * serves both.
     */
    static void drawBoldText(Graphics gc, String text, int x, int y, int anchor, Image image, int style) {
        try {
            if (style == 0) {
                glyphHeight = 9;
                spaceWidth = 10;
                letterSpacing = 1;
                activeWidths = boldWidths;
                activeOffsets = boldOffsets;
            }

            // 20 centres the text on x, 24 right-aligns it
            if (anchor == 20) {
                // Here missing holds the blank, '"', the apostrophe and '\\', the characters this
                // loop has no branch for, so each counts 5 px. Example: "A b" measures 11 + 5 + 9
                // + 2 × 1 = 27, and right alignment moves x left by 27.
                x -= measureCompactText(text, " \"'\\") / 2;
            } else if (anchor == 24) {
                anchor = 0;
                x -= measureCompactText(text, " \"'\\");
            }

            for (int index = 0; index < text.length(); ++index) {
                char ch = text.charAt(index);
                int glyph;
                // Uppercase maps to ch - 65 on the top row with a 13 px clip.
                if (ch >= 65 && ch <= 90) {
                    glyph = ch - 65;
                    gc.setClip(x, y, activeWidths[glyph], 13);

                    try {
                        gc.drawImage(image, x - activeOffsets[glyph], y, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[glyph] + letterSpacing;
                } else if (ch >= 97 && ch <= 122) {
                    glyph = ch - 71;
                    gc.setClip(x, y, activeWidths[glyph], 13);

                    try {
                        gc.drawImage(image, x - activeOffsets[glyph], y - 13, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[glyph] + letterSpacing;
                } else if (ch >= 48 && ch <= 57) {
                    glyph = ch + 4;
                    gc.setClip(x, y, activeWidths[glyph], 14);

                    try {
                        gc.drawImage(image, x - activeOffsets[glyph], y - 26, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[glyph] + letterSpacing;
                } else if (ch == 33) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[62], 13);

                    try {
                        gc.drawImage(image, x - activeOffsets[62], y - 39, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[62] + letterSpacing;
                } else if (ch == 35) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[64], 14);

                    try {
                        gc.drawImage(image, x - activeOffsets[64], y - 39, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[64] + letterSpacing;
                } else if (ch == 36) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[65], 14);

                    try {
                        gc.drawImage(image, x - activeOffsets[65], y - 39, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[65] + letterSpacing;
                } else if (ch == 37) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[66], 14);

                    try {
                        gc.drawImage(image, x - activeOffsets[66], y - 39, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[66] + letterSpacing;
                } else if (ch == 38) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[67], 14);

                    try {
                        gc.drawImage(image, x - activeOffsets[67], y - 39, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[67] + letterSpacing;
                } else if (ch == 40) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[69], 14);

                    try {
                        gc.drawImage(image, x - activeOffsets[69], y - 39, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[69] + letterSpacing;
                } else if (ch == 41) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[70], 14);

                    try {
                        gc.drawImage(image, x - activeOffsets[70], y - 39, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[70] + letterSpacing;
                } else if (ch == 42) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[71], 14);

                    try {
                        gc.drawImage(image, x - activeOffsets[71], y - 39, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[71] + letterSpacing;
                } else if (ch == 43) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[72], 14);

                    try {
                        gc.drawImage(image, x - activeOffsets[72], y - 39, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[72] + letterSpacing;
                } else if (ch == 44) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[73], 14);

                    try {
                        gc.drawImage(image, x - activeOffsets[73], y - 39, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[73] + letterSpacing;
                } else if (ch == 45) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[74], 14);

                    try {
                        gc.drawImage(image, x - activeOffsets[74], y - 39, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[74] + letterSpacing;
                } else if (ch == 46) {
                    // Unlike the compact path, '.' is drawn at the plain row here, without a
                    // raise.
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[75], 14);

                    try {
                        gc.drawImage(image, x - activeOffsets[75], y - 39, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[75] + letterSpacing;
                } else if (ch == 47) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[76], 14);

                    try {
                        gc.drawImage(image, x - activeOffsets[76], y - 39, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[76] + letterSpacing;
                } else if (ch == 58) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[77], 14);

                    try {
                        gc.drawImage(image, x - activeOffsets[77], y - 39, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[77] + letterSpacing;
                } else if (ch == 59) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[78], 14);

                    try {
                        gc.drawImage(image, x - activeOffsets[78], y - 39, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[78] + letterSpacing;
                } else if (ch == 60) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[79], 14);

                    try {
                        gc.drawImage(image, x - activeOffsets[79], y - 39, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[79] + letterSpacing;
                } else if (ch == 61) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[80], 14);

                    try {
                        gc.drawImage(image, x - activeOffsets[80], y - 39, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[80] + letterSpacing;
                } else if (ch == 62) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[81], 14);

                    try {
                        gc.drawImage(image, x - activeOffsets[81], y - 39, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[81] + letterSpacing;
                } else if (ch == 63) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[82], 14);

                    try {
                        gc.drawImage(image, x - activeOffsets[82], y - 39, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[82] + letterSpacing;
                } else if (ch == 64) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[83], 14);

                    try {
                        gc.drawImage(image, x - activeOffsets[83], y - 39, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[83] + letterSpacing;
                } else if (ch == 91) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[84], 14);

                    try {
                        gc.drawImage(image, x - activeOffsets[84], y - 39, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[84] + letterSpacing;
                } else if (ch == 93) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[86], 14);

                    try {
                        gc.drawImage(image, x - activeOffsets[86], y - 39, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[86] + letterSpacing;
                } else if (ch == 94) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[87], 14);

                    try {
                        gc.drawImage(image, x - activeOffsets[87], y - 39, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[87] + letterSpacing;
                } else if (ch == 95) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[88], 14);

                    try {
                        gc.drawImage(image, x - activeOffsets[88], y - 39, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[88] + letterSpacing;
                } else if (ch == 96) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[89], 14);

                    try {
                        gc.drawImage(image, x - activeOffsets[89], y - 39, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[89] + letterSpacing;
                } else if (ch == 123) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[90], 14);

                    try {
                        gc.drawImage(image, x - activeOffsets[90], y - 39, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[90] + letterSpacing;
                } else if (ch == 124) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[91], 14);

                    try {
                        gc.drawImage(image, x - activeOffsets[91], y - 39, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[91] + letterSpacing;
                } else if (ch == 125) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[92], 14);

                    try {
                        gc.drawImage(image, x - activeOffsets[92], y - 39, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[92] + letterSpacing;
                } else if (ch == 126) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[93], 14);

                    try {
                        gc.drawImage(image, x - activeOffsets[93], y - 39, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[93] + letterSpacing;
                } else if (ch == 169) {
                    glyph = 0;
                    gc.setClip(x, y, activeWidths[94], 14);

                    try {
                        gc.drawImage(image, x - activeOffsets[94], y - 39, anchor);
                    } catch (Exception e) {
                        System.out.println("65-90 " + e);
                    }

                    x = x + activeWidths[94] + letterSpacing;
                } else {
                    glyph = text.indexOf(ch);
                    x = x + 5 + letterSpacing;
                }
            }
        } catch (Exception e) {
            System.out.println("1" + e);
        }

        // Same fixed wide clip as the other draw methods leave behind.
        gc.setClip(0, -30, 800, 800);
    }
}

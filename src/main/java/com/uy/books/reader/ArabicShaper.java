/*
 * Converts a string of Arabic-block characters into contextual presentation glyphs so that
 * adjacent letters join. The constructor fills two lookup tables: baseChars maps Latin letters, a
 * few accented letters and some punctuation to Arabic-block characters, and glyphForms holds each
 * letter's GlyphForms with its join category. shape walks the input once and writes each letter in
 * its isolated or final form. When the next letter joins to it, shape rewrites the glyph already
 * written as initial or medial, and it merges lam followed by alef into one ligature. shape never
 * applies baseChars to its input, so Latin text passes through unchanged.
 */
package com.uy.books.reader;

import android.text.TextUtils;

public final class ArabicShaper {
  /**
   * These bound the range that shape treats as Arabic. The test includes ARABIC_START and excludes
   * ARABIC_END, so the character at ARABIC_END itself is copied without shaping.
   */
  public static char ARABIC_START = (char) 0x600, ARABIC_END = (char) 0x6FF;

  public static char TCHEH = (char) 0x686,
      GHAIN = (char) 0x63A,
      NG = (char) 0x6AD,
      SHEEN = (char) 0x634,
      JEH = (char) 0x698,
      LAM_ALEF_ISOLATED = (char) 0xFEFB,
      LAM_ALEF_FINAL = (char) 0xFEFC,
      HAMZA_YEH = (char) 0x626;
  /**
   * Indexed by a character minus ARABIC_START, so the 256 slots span the whole range. A null slot
   * means the character has no forms: shape copies it as is and joining stops there.
   */
  GlyphForms[] glyphForms = new GlyphForms[256];
  /**
   * Indexed directly by a char value below 256, such as 'a' or 'é'. Any entry not assigned in the
   * constructor stays 0. shape reads this table only to find the lam and alef entries.
   */
  char[] baseChars = new char[256];
  char[] shapeMarks = new char[256];

  private int[] presentationForms = {0x622, 0xFE81, 0xFE82, 0xFE81, 0xFE82, 0x623, 0xFE83, 0xFE84,
      0xFE83, 0xFE84, 0x624, 0xFE85, 0xFE86, 0xFE85, 0xFE86, 0x625, 0xFE87, 0xFE88, 0xFE87, 0xFE88,
      0x626, 0xFB89, 0xFE8A, 0xFE8B, 0xFE8C, 0x627, 0xFE8D, 0xFE8E, 0xFE8D, 0xFE8E, 0x628, 0xFE8F,
      0xFE90, 0xFE91, 0xFE92, 0x629, 0xFE93, 0xFE94, 0xFE93, 0xFE94, 0x62A, 0xFE95, 0xFE96, 0xFE97,
      0xFE98, 0x62B, 0xFE99, 0xFE9A, 0xFE9B, 0xFE9C, 0x62C, 0xFE9D, 0xFE9E, 0xFE9F, 0xFEA0, 0x62D,
      0xFEA1, 0xFEA2, 0xFEA3, 0xFEA4, 0x62E, 0xFEA5, 0xFEA6, 0xFEA7, 0xFEA8, 0x62F, 0xFEA9, 0xFEAA,
      0xFEA9, 0xFEAA, 0x630, 0xFEAB, 0xFEAC, 0xFEAB, 0xFEAC, 0x631, 0xFEAD, 0xFEAE, 0xFEAD, 0xFEAE,
      0x632, 0xFEAF, 0xFEB0, 0xFEAF, 0xFEB0, 0x633, 0xFEB1, 0xFEB2, 0xFEB3, 0xFEB4, 0x634, 0xFEB5,
      0xFEB6, 0xFEB7, 0xFEB8, 0x635, 0xFEB9, 0xFEBA, 0xFEBB, 0xFEBC, 0x636, 0xFEBD, 0xFEBE, 0xFEBF,
      0xFEC0, 0x638, 0xFEC5, 0xFEC6, 0xFEC7, 0xFEC8, 0x639, 0xFEC9, 0xFECA, 0xFECB, 0xFECC, 0x63A,
      0xFECD, 0xFECE, 0xFECF, 0xFED0, 0x641, 0xFED1, 0xFED2, 0xFED3, 0xFED4, 0x642, 0xFED5, 0xFED6,
      0xFED7, 0xFED8, 0x643, 0xFED9, 0xFEDA, 0xFEDB, 0xFEDC, 0x644, 0xFEDD, 0xFEDE, 0xFEDF, 0xFEE0,
      0x645, 0xFEE1, 0xFEE2, 0xFEE3, 0xFEE4, 0x646, 0xFEE5, 0xFEE6, 0xFEE7, 0xFEE8, 0x647, 0xFEEB,
      0xFEEC, 0xFEEB, 0xFEEC, 0x648, 0xFEED, 0xFEEE, 0xFEED, 0xFEEE, 0x649, 0xFEEF, 0xFEF0, 0xFBE8,
      0xFBE9, 0x64A, 0xFEF1, 0xFEF2, 0xFEF3, 0xFEF4, 0x67E, 0xFB56, 0xFB57, 0xFB58, 0xFB59, 0x686,
      0xFB7A, 0xFB7B, 0xFB7C, 0xFB7D, 0x698, 0xFB8A, 0xFB8B, 0xFB8A, 0xFB8B, 0x6AD, 0xFBD3, 0xFBD4,
      0xFBD5, 0xFBD6, 0x6AF, 0xFB92, 0xFB93, 0xFB94, 0xFB95, 0x6BE, 0xFBAA, 0xFBAB, 0xFBAC, 0xFBAD,
      0x6C6, 0xFBD9, 0xFBDA, 0xFBD9, 0xFBDA, 0x6C7, 0xFBD7, 0xFBD8, 0xFBD7, 0xFBD8, 0x6C8, 0xFBDB,
      0xFBDC, 0xFBDB, 0xFBDC, 0x6CB, 0xFBDE, 0xFBDF, 0xFBDE, 0xFBDF, 0x6D0, 0xFBE4, 0xFBE5, 0xFBE6,
      0xFBE7, 0x6D5, 0xFEE9, 0xFEEA, 0xFEE9, 0xFEEA, 0x6A7, 0xFED1, 0xFED2, 0xFED3, 0xFED4, 0xFEFB,
      0xFEFC};

  public ArabicShaper() {
    int j;

    for (j = 0; j < baseChars.length; j++) baseChars[j] = 0;
    for (j = 0; j < shapeMarks.length; j++) shapeMarks[j] = 0;

    // The upper and lower case of each letter map to the same character, so either case reaches
    // the same glyphForms slot.
    baseChars['A'] = 0x627;
    baseChars['a'] = 0x627;
    baseChars['B'] = 0x628;
    baseChars['b'] = 0x628;
    baseChars['C'] = 0x643;
    baseChars['c'] = 0x643;
    baseChars['D'] = 0x62F;
    baseChars['d'] = 0x62F;
    baseChars['E'] = 0x6D5;
    baseChars['e'] = 0x6D5;
    baseChars['F'] = 0x641;
    baseChars['f'] = 0x641;
    baseChars['G'] = 0x6AF;
    baseChars['g'] = 0x6AF;
    baseChars['H'] = 0x6BE;
    baseChars['h'] = 0x6BE;
    baseChars['I'] = 0x649;
    baseChars['i'] = 0x649;
    baseChars['J'] = 0x62C;
    baseChars['j'] = 0x62C;
    baseChars['K'] = 0x643;
    baseChars['k'] = 0x643;
    baseChars['L'] = 0x644;
    baseChars['l'] = 0x644;
    baseChars['M'] = 0x645;
    baseChars['m'] = 0x645;
    baseChars['N'] = 0x646;
    baseChars['n'] = 0x646;
    baseChars['O'] = 0x648;
    baseChars['o'] = 0x648;
    baseChars['P'] = 0x67E;
    baseChars['p'] = 0x67E;
    baseChars['Q'] = 0x642;
    baseChars['q'] = 0x642;
    baseChars['R'] = 0x631;
    baseChars['r'] = 0x631;
    baseChars['S'] = 0x633;
    baseChars['s'] = 0x633;
    baseChars['T'] = 0x62A;
    baseChars['t'] = 0x62A;
    baseChars['U'] = 0x6C7;
    baseChars['u'] = 0x6C7;
    baseChars['V'] = 0x6CB;
    baseChars['v'] = 0x6CB;
    baseChars['W'] = 0x6CB;
    baseChars['w'] = 0x6CB;
    baseChars['X'] = 0x62E;
    baseChars['x'] = 0x62E;
    baseChars['Y'] = 0x64A;
    baseChars['y'] = 0x64A;
    baseChars['Z'] = 0x632;
    baseChars['z'] = 0x632;
    baseChars['É'] = 0x6D0;
    baseChars['é'] = 0x6D0;
    baseChars['Ö'] = 0x6C6;
    baseChars['ö'] = 0x6C6;
    baseChars['Ü'] = 0x6C8;
    baseChars['ü'] = 0x6C8;
    baseChars[';'] = 0x61B;
    baseChars['?'] = 0x61F;
    baseChars[','] = 0x60C;

    for (j = 0; j < glyphForms.length; j++) glyphForms[j] = null;

    // Each slot is found through baseChars or a named constant, so the baseChars assignments above
    // must run first. The join category stored here decides how shape treats the letter that
    // follows this one.
    glyphForms[(baseChars['a'] - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFE8D, (char) 0xFE8D, (char) 0xFE8D, (char) 0xFE8E,
            JoinType.WDBEG);

    glyphForms[(baseChars['e'] - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFEE9, (char) 0xFEE9, (char) 0xFEE9, (char) 0xFEEA,
            JoinType.WDBEG);
    glyphForms[(baseChars['b'] - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFE8F, (char) 0xFE91, (char) 0xFE92, (char) 0xFE90,
            JoinType.NOBEG);
    glyphForms[(baseChars['p'] - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFB56, (char) 0xFB58, (char) 0xFB59, (char) 0xFB57,
            JoinType.NOBEG);
    glyphForms[(baseChars['t'] - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFE95, (char) 0xFE97, (char) 0xFE98, (char) 0xFE96,
            JoinType.NOBEG);
    glyphForms[(baseChars['j'] - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFE9D, (char) 0xFE9F, (char) 0xFEA0, (char) 0xFE9E,
            JoinType.NOBEG);
    glyphForms[(TCHEH - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFB7A, (char) 0xFB7C, (char) 0xFB7D, (char) 0xFB7B,
            JoinType.NOBEG);
    glyphForms[(baseChars['x'] - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFEA5, (char) 0xFEA7, (char) 0xFEA8, (char) 0xFEA6,
            JoinType.NOBEG);

    glyphForms[(baseChars['d'] - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFEA9, (char) 0xFEA9, (char) 0xFEAA, (char) 0xFEAA,
            JoinType.INBEG);
    glyphForms[(baseChars['r'] - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFEAD, (char) 0xFEAD, (char) 0xFEAE, (char) 0xFEAE,
            JoinType.INBEG);
    glyphForms[(baseChars['z'] - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFEAF, (char) 0xFEAF, (char) 0xFEB0, (char) 0xFEB0,
            JoinType.INBEG);
    glyphForms[(JEH - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFB8A, (char) 0xFB8A, (char) 0xFB8B, (char) 0xFB8B,
            JoinType.INBEG);
    glyphForms[(baseChars['s'] - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFEB1, (char) 0xFEB3, (char) 0xFEB4, (char) 0xFEB2,
            JoinType.NOBEG);
    glyphForms[(SHEEN - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFEB5, (char) 0xFEB7, (char) 0xFEB8, (char) 0xFEB6,
            JoinType.NOBEG);
    glyphForms[(GHAIN - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFECD, (char) 0xFECF, (char) 0xFED0, (char) 0xFECE,
            JoinType.NOBEG);
    glyphForms[(baseChars['f'] - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFED1, (char) 0xFED3, (char) 0xFED4, (char) 0xFED2,
            JoinType.NOBEG);
    glyphForms[(baseChars['q'] - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFED5, (char) 0xFED7, (char) 0xFED8, (char) 0xFED6,
            JoinType.NOBEG);
    glyphForms[(baseChars['k'] - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFED9, (char) 0xFEDB, (char) 0xFEDC, (char) 0xFEDA,
            JoinType.NOBEG);
    glyphForms[(baseChars['g'] - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFB92, (char) 0xFB94, (char) 0xFB95, (char) 0xFB93,
            JoinType.NOBEG);
    glyphForms[(NG - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFBD3, (char) 0xFBD5, (char) 0xFBD6, (char) 0xFBD4,
            JoinType.NOBEG);
    glyphForms[(baseChars['l'] - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFEDD, (char) 0xFEDF, (char) 0xFEE0, (char) 0xFEDE,
            JoinType.NOBEG);
    glyphForms[(baseChars['m'] - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFEE1, (char) 0xFEE3, (char) 0xFEE4, (char) 0xFEE2,
            JoinType.NOBEG);
    glyphForms[(baseChars['n'] - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFEE5, (char) 0xFEE7, (char) 0xFEE8, (char) 0xFEE6,
            JoinType.NOBEG);
    glyphForms[(baseChars['h'] - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFEEB, (char) 0xFEEB, (char) 0xFEEC, (char) 0xFEEC,
            JoinType.NOBEG);
    glyphForms[(baseChars['h'] - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFBAA, (char) 0xFBAA, (char) 0xFBAD, (char) 0xFBAD,
            JoinType.NOBEG);
    glyphForms[(baseChars['o'] - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFEED, (char) 0xFEED, (char) 0xFEEE, (char) 0xFEEE,
            JoinType.INBEG);
    glyphForms[(baseChars['u'] - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFBD7, (char) 0xFBD7, (char) 0xFBD8, (char) 0xFBD8,
            JoinType.INBEG);
    glyphForms[(baseChars['Ö'] - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFBD9, (char) 0xFBD9, (char) 0xFBDA, (char) 0xFBDA,
            JoinType.INBEG);
    glyphForms[(baseChars['ü'] - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFBDB, (char) 0xFBDB, (char) 0xFBDC, (char) 0xFBDC,
            JoinType.INBEG);
    glyphForms[(baseChars['w'] - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFBDE, (char) 0xFBDE, (char) 0xFBDF, (char) 0xFBDF,
            JoinType.INBEG);
    glyphForms[(baseChars['é'] - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFBE4, (char) 0xFBE6, (char) 0xFBE7, (char) 0xFBE5,
            JoinType.NOBEG);
    glyphForms[(baseChars['i'] - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFEEF, (char) 0xFBE8, (char) 0xFBE9, (char) 0xFEF0,
            JoinType.NOBEG);
    glyphForms[(baseChars['y'] - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFEF1, (char) 0xFEF3, (char) 0xFEF4, (char) 0xFEF2,
            JoinType.NOBEG);

    glyphForms[(HAMZA_YEH - ARABIC_START)] =
        new GlyphForms(this, (char) 0xFE8B, (char) 0xFE8B, (char) 0xFE8C, (char) 0xFE8A,
            JoinType.NOBEG);

  }

  /**
   * Returns "" for null or empty input. Otherwise the result is never longer than the input,
   * except for the single trailing space added when a lam-alef ligature is present.
   */
  final public String shape(String source) {

    String result;
    if (TextUtils.isEmpty(source)) return "";

    GlyphForms forms;
    GlyphForms leftForms;
    char thisChar;
    char glyph = 0;
    int sourceLen = source.length();
    // Sized to the input, because each source character takes at most one slot. Each alef merged
    // into a lam-alef ligature leaves one slot unused.
    char[] shapeTarget = new char[sourceLen];
    // previous source character and the glyph written for it
    char leftChar = 0;
    char lastBase = 0;
    // Holds the join category of the letter written last. Starting at WDBEG makes the first letter
    // behave as if it followed a break, so it starts in its isolated form.
    JoinType ligType = JoinType.WDBEG;
    int targetPtr = 0;
    int idx = 0;
    while (idx < sourceLen) {
      thisChar = source.charAt(idx++);
      // The range check runs on the raw char, so baseChars has no effect here. Latin input reaches
      // the else branch and is copied unchanged.
      if (thisChar >= ARABIC_START && thisChar < ARABIC_END) {
        forms = glyphForms[(thisChar - ARABIC_START)];
        if (forms != null) {
          // After WDBEG or INBEG the current letter starts in its isolated form; after NOBEG it
          // starts in its final form. The block below may later rewrite the previous letter's
          // glyph, but never this one's.
          if (ligType == JoinType.WDBEG) glyph = forms.isolated;
          else if (ligType == JoinType.INBEG) glyph = forms.isolated;
          else if (ligType == JoinType.NOBEG) glyph = forms.finalForm;
          // ligType is set to anything other than WDBEG only right after a letter with forms has
          // been written. So inside this block targetPtr is at least 1 and leftChar indexes a
          // non-null entry. Trace for "bb": the first b is written isolated and ligType becomes
          // NOBEG; the second b gets its final form, and slot 0 is promoted to initial.
          if (ligType != JoinType.WDBEG) {
            leftForms = glyphForms[(leftChar - ARABIC_START)];

            // lam followed by alef becomes a single ligature; the alef itself is not written
            if (lastBase == glyphForms[(baseChars['l'] - ARABIC_START)].isolated && thisChar == baseChars['a']) {
              // The lam's glyph is in slot targetPtr - 1 and is overwritten. The continue skips
              // the writes at the bottom, so the alef takes no slot and leftChar and lastBase
              // still hold the lam; WDBEG makes the next letter start fresh. Trace for lam then
              // alef: lam is written isolated with ligType NOBEG, alef finds lastBase equal to
              // lam's isolated form, and the output stays one character long.
              shapeTarget[targetPtr - 1] = LAM_ALEF_ISOLATED;
              ligType = JoinType.WDBEG;
              continue;
            }
            // This case handles a lam written in its final form, which happens when the letter
            // before it had NOBEG. The pair then becomes LAM_ALEF_FINAL instead.
            if (lastBase == glyphForms[(baseChars['l'] - ARABIC_START)].finalForm && thisChar == baseChars['a']) {
              shapeTarget[targetPtr - 1] = LAM_ALEF_FINAL;
              ligType = JoinType.WDBEG;
              continue;
            }
            // The comparison uses lastBase, the glyph as first written, and that glyph is always
            // the previous letter's isolated or final form. Isolated becomes initial and final
            // becomes medial. Trace for "bbb": the third b finds the second b still in its final
            // form and rewrites it as medial.
            if (lastBase == leftForms.isolated) {
              shapeTarget[targetPtr - 1] = leftForms.initial;
            } else if (lastBase == leftForms.finalForm) {
              shapeTarget[targetPtr - 1] = leftForms.medial;
            }
          }
          // The current letter's own category now governs how the next letter is shaped and
          // whether this letter is promoted.
          ligType = forms.joinType;
        } else {
          // An in-range character without forms resets ligType, so no promotion happens across it
          // in either direction.
          ligType = JoinType.WDBEG;
          glyph = thisChar;
        }
      } else {
        // Characters outside the range, such as spaces, digits and Latin text, are copied and end
        // the current join.
        ligType = JoinType.WDBEG;
        glyph = thisChar;
      }
      // Reached for every character except an alef merged into a ligature. lastBase records the
      // glyph as written here, before any later promotion.
      shapeTarget[targetPtr++] = glyph;
      leftChar = thisChar;
      lastBase = glyph;
    }

    // Only the first targetPtr slots were filled. The output is shorter than the input by one
    // character for each alef absorbed into a ligature.
    result = new String(shapeTarget, 0, targetPtr);
    // text holding a lam-alef ligature gets a trailing space
    if (result.contains(String.valueOf(LAM_ALEF_ISOLATED)) ||
        result.contains(String.valueOf(LAM_ALEF_FINAL))) {
      return result + " ";
    } else return result;

  }
}

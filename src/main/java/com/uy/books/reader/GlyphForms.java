/*
 * Immutable value holder: the constructor copies the four characters and the join type into final
 * fields, and nothing in the class changes them afterwards.
 */
package com.uy.books.reader;

/**
 * The four presentation forms of one letter and how it joins, as ArabicShaper.shape reads them.
 */
final class GlyphForms {
	final char isolated;
	final char initial;
	final char medial;
	final char finalForm;
	final JoinType joinType;

	GlyphForms(ArabicShaper shaper, char isolated, char initial, char medial,
			char finalForm, JoinType joinType) {
		this.isolated = isolated;
		this.initial = initial;
		this.medial = medial;
		this.finalForm = finalForm;
		this.joinType = joinType;
	}
}

/*
 * Keeps twenty-four independent string slots that callers fill through setters and read back
 * through getters. Every getter passes its field through StringHelper.process, while every setter
 * stores its argument unchanged. Because that call runs on each read, a field always holds exactly
 * the last value given to its setter, and reading the same slot twice makes the call twice. No
 * slot reads or writes another.
 */
package ir.lansatec.android.slspush.settings;

/**
 * Final and package-private, so only classes in this settings package can use it and no subclass
 * can change how the accessor pairs behave.
 */
final class ValueHolder {
	/**
	 * Each slot starts null, so a getter called before its setter hands null to
	 * StringHelper.process.
	 */
	private String value01 = null;
	private String value02 = null;
	private String value03 = null;
	private String value04 = null;
	private String value05 = null;
	private String value06 = null;
	private String value07 = null;
	private String value08 = null;
	private String value09 = null;
	private String value10 = null;

	private String value11 = null;
	private String value12 = null;
	private String value13 = null;
	private String value14 = null;
	private String value15 = null;
	private String value16 = null;
	private String value17 = null;
	private String value18 = null;
	private String value19 = null;
	private String value20 = null;

	private String value21 = null;
	private String value22 = null;
	private String value23 = null;
	private String value24 = null;

	// Stored values are returned through StringHelper.process.
	public final String getValue01() {
		return StringHelper.process(value01);
	}

	/**
	 * Stores the reference exactly as passed, whether null or empty, with no check; any conversion
	 * is left to getValue01 at read time.
	 */
	public final void setValue01(final String value) {
		value01 = value;
	}

	/**
	 * Every later getter follows this pattern: it reads its own field, passes it to
	 * StringHelper.process and returns that result instead of the raw field.
	 */
	public final String getValue02() {
		return StringHelper.process(value02);
	}

	public final void setValue02(final String value) {
		value02 = value;
	}

	public final String getValue03() {
		return StringHelper.process(value03);
	}

	public final void setValue03(final String value) {
		value03 = value;
	}

	public final String getValue04() {
		return StringHelper.process(value04);
	}

	public final void setValue04(final String value) {
		value04 = value;
	}

	public final String getValue05() {
		return StringHelper.process(value05);
	}

	public final void setValue05(final String value) {
		value05 = value;
	}

	public final String getValue06() {
		return StringHelper.process(value06);
	}

	public final void setValue06(final String value) {
		value06 = value;
	}

	public final String getValue07() {
		return StringHelper.process(value07);
	}

	public final void setValue07(final String value) {
		value07 = value;
	}

	public final String getValue08() {
		return StringHelper.process(value08);
	}

	public final void setValue08(final String value) {
		value08 = value;
	}

	public final String getValue09() {
		return StringHelper.process(value09);
	}

	public final void setValue09(final String value) {
		value09 = value;
	}

	public final String getValue10() {
		return StringHelper.process(value10);
	}

	public final void setValue10(final String value) {
		value10 = value;
	}

	public final String getValue11() {
		return StringHelper.process(value11);
	}

	/**
	 * Setting value11 changes only what getValue11 returns, because the slots share no state.
	 */
	public final void setValue11(final String value) {
		value11 = value;
	}

	public final String getValue12() {
		return StringHelper.process(value12);
	}

	public final void setValue12(final String value) {
		value12 = value;
	}

	public final String getValue13() {
		return StringHelper.process(value13);
	}

	public final void setValue13(final String value) {
		value13 = value;
	}

	public final String getValue14() {
		return StringHelper.process(value14);
	}

	public final void setValue14(final String value) {
		value14 = value;
	}

	public final String getValue15() {
		return StringHelper.process(value15);
	}

	public final void setValue15(final String value) {
		value15 = value;
	}
	
	public final String getValue16() {
		return StringHelper.process(value16);
	}

	public final void setValue16(final String value) {
		value16 = value;
	}

	public final String getValue17() {
		return StringHelper.process(value17);
	}

	public final void setValue17(final String value) {
		value17 = value;
	}

	public final String getValue18() {
		return StringHelper.process(value18);
	}

	public final void setValue18(final String value) {
		value18 = value;
	}

	public final String getValue19() {
		return StringHelper.process(value19);
	}

	public final void setValue19(final String value) {
		value19 = value;
	}

	public final String getValue20() {
		return StringHelper.process(value20);
	}

	public final void setValue20(final String value) {
		value20 = value;
	}

	public final String getValue21() {
		return StringHelper.process(value21);
	}

	public final void setValue21(final String value) {
		value21 = value;
	}

	public final String getValue22() {
		return StringHelper.process(value22);
	}

	public final void setValue22(final String value) {
		value22 = value;
	}

	public final String getValue23() {
		return StringHelper.process(value23);
	}

	public final void setValue23(final String value) {
		value23 = value;
	}

	/**
	 * Adding a slot after this one takes a new field and a getter that also goes through
	 * StringHelper.process, so that all reads stay consistent with the others.
	 */
	public final String getValue24() {
		return StringHelper.process(value24);
	}

	/**
	 * Calling a setter again overwrites the earlier value, since nothing keeps previous values.
	 */
	public final void setValue24(final String value) {
		value24 = value;
	}
}

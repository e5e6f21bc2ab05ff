/*
 * Lists the pen and touch sources of handwriting data, each with a fixed integer code. Both codes
 * and names map back to a constant, with TOUCH as the fallback for anything unknown. Three
 * switches group the pads by how their points are decoded and drawn: Elite sizing with mirrored
 * coordinates, a wider Y range with a pen width of 22, and new boards that skip the mirror.
 */
package cn.renrador.model.symbol;

/**
 * 笔迹数据的设备类型。value 存入数据库的 DeviceType 列，改动会使旧数据读错。
 */
public enum DeviceType {
	/**
	 * TOUCH holds 0, which both lookups also return for unknown input, so a result of TOUCH cannot
	 * tell a real touch from a bad value.
	 */
	TOUCH(0),// 触摸
	P1(1),
	P7(2),
	S7_JD(3),
	S7_SD(4),
	S7_JD_M3(5),
	ELITE_XINYUAN(6),
	T7E(7),
	T7E_NEW(8),
	J7E(9),
	T7E_HFHH(10),
	P1_CX_M3(11),
	S1_DE(12),
	C7(13),
	T7_TS(14),
	T7_LW(15),
	T7_CY(16),
	T7(17),
	T7_A(18),
	T7_HI(19),
	T7B_HF(20),
	J7B_ZY(21),
	T7P(22),
	T7P_NEW(23),
	X8(24),
	X8E_A5(25),
	J0_A5(26),
	TEST(27),
	T9A(28),
	T9A_EN(29),
	T9W(30),
	T9W_TY(31),
	T9E(32),
	J0_T9(33),
	T8A(34),
	T9B_YD(35),
	T9B_YD2(36),
	T8B(37),
	T8C(38),
	J0_A4_P(39),
	T9_J0(40),
	J0_A4(41);

	private final int value;

	DeviceType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * 未知的值返回 TOUCH
	 */
	public static DeviceType toDeviceType(int value) {
		// A linear scan; the codes run from 0 to 41 without repeats, so at most one constant
		// matches.
		for (DeviceType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return TOUCH;
	}

	/**
	 * 按名称查找，如点的 k 为 "T9A"；未知的名称返回 TOUCH
	 */
	public static DeviceType toDeviceType(String key) {
		for (DeviceType type : values()) {
			// This is an exact, case-sensitive match on the constant name. A null key never
			// matches because equals(null) is false, so it also yields TOUCH.
			if (type.name().equals(key)) {
				return type;
			}
		}
		return TOUCH;
	}

	/**
	 * Elite 系列，按 DevicePoint 的 Elite 尺寸计算，坐标需镜像
	 */
	public boolean isElite() {
		switch (this) {
			case ELITE_XINYUAN:
			case T7E:
			case T7E_NEW:
			case J7E:
			case T7E_HFHH:
			case P1_CX_M3:
			case S1_DE:
			case C7:
			case T7_TS:
			case T7_LW:
			case T7_CY:
			case T7:
			case T7_A:
			case T7_HI:
			case T7B_HF:
			case J7B_ZY:
			case T7P:
			case T7P_NEW:
				return true;
			default:
				return false;
		}
	}

	/**
	 * 高度超过 8191 的设备，Y 的高位更宽，笔粗 22
	 */
	public boolean isElitePlus() {
		switch (this) {
			case P1:
			// T7P and T7P_NEW are in this group and in isElite as well, so the groups overlap and
			// each switch must be checked on its own.
			case T7P:
			case T7P_NEW:
			case X8:
			case X8E_A5:
			case TEST:
			case T9A:
			case T9A_EN:
			case T9W:
			case T9W_TY:
			case T9E:
			case J0_T9:
			case T8A:
			case T9B_YD:
			case T9B_YD2:
			case T8B:
			case T8C:
			case J0_A4_P:
			case T9_J0:
			case J0_A4:
				return true;
			default:
				return false;
		}
	}

	/**
	 * 新版 Elite 板，坐标方向已与屏幕一致，不需镜像
	 */
	public boolean isReverse() {
		switch (this) {
			// Both constants are also in isElite. DevicePointTest expects T7E_NEW to map X without
			// the mirror that T7E gets.
			case T7E_NEW:
			case T7P_NEW:
				return true;
			default:
				return false;
		}
	}
}

/* One batsman, made from a line of playernames.txt: his name, a comma and his batting side (0 or 1). */
final class Batsman {

	// Name shown on the scorecard:
	String name;

	// Batting side, 0 or 1:
	byte index;

	/**
	 * Needs one comma, and the text after it must parse as a byte, or this throws.
	 */
	public Batsman(String line) {
		int comma = line.indexOf(',');
		name = line.substring(0, comma);
		index = Byte.parseByte(line.substring(comma + 1));
	}
}

/**
 * Builds one static u value from "leuchten2:" when the class loads.
 */
final class Privileges {
	static u styleAltPrefix10 = TextFactory.create((byte) -60, "leuchten2:");
}

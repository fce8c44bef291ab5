/**
 * Starts at -1; when buildMenu changes it, Input.findHovered sets u.dirtyFlag.
 */
final class Hover {
	static int widgetId = -1;
}

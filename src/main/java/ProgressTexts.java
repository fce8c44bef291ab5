/**
 * Builds two static u values, from "0%" and "Created the scene", at load.
 */
final class ProgressTexts {
	static u pendingSuffix = TextFactory.create((byte) -60, "0%");
	static u sceneReadyText = TextFactory.create((byte) -60, "Created the scene");
}

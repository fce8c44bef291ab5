final class InterfaceLoader {
	static u textureCache;
}

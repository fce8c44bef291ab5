final class CachedResource {
	Unk__ textWidth(Unk__ arg0) {
		return null;
	}
}

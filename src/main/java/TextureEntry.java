final class TextureEntry {
}

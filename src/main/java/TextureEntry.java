final class TextureEntry extends ColorCodes {
}

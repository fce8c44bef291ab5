final class Unk__ {
}

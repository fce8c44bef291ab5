final class DataInputStream {
}

final class id {
}

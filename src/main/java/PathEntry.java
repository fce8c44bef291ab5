final class PathEntry {
}

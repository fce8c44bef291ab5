final class LinkRecord {
}

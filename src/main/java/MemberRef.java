final class MemberRef {
}

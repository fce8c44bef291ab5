/**
 * Result of a MemberResolver lookup: the member, with status 1 if found and 2 if not.
 */
final class MemberRef {
	Object member;
	int status;
}

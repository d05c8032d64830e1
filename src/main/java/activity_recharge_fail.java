/**
 * Declares an empty public class in the default package; it has no members yet.
 */
public class activity_recharge_fail {
}

/*
 * Holds one shared Calendar, made at class load for the default zone and locale.
 */
import java.util.Calendar;

final class Clock {
	static Calendar calendar = Calendar.getInstance();
}

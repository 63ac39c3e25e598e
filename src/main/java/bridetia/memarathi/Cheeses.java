/*
 * Holds one public, shared array of sixteen fixed text labels that mix Devanagari and English
 * words.
 */
package bridetia.memarathi;

public class Cheeses {

	public static final String[] sCheeseStrings = { "मराठी Status"
			, "हिंदी Status","मराठी Ukhana","Love SMS","मराठी Tomane","Online Status1","Online Status2"
			, "Online Status3", "Online Jokes1", "Online Jokes2","मराठी News","Cricket Live","Share App","About","Review App"," Rate App" };
}

package unnamed;

/**
 * The local top scores, kept in memory for the run. Five rows are shown; the sixth slot takes a
 * new entry before the table is sorted again.
 */
final class ScoreTable
{
	/**
	 * Rows 0 to 4 are the shown top five. Slot 5 holds each new entry until the sort, and the
	 * lowest of the six afterwards.
	 */
	static String[] names = {"---", "---", "---", "---", "---", "---"};
	static int[] scores = new int[6];

	/**
	 * Sorts the scores highest first, each name moving with its score.
	 */
	static void sort(String[] names, int[] scores)
	{
		for (int i = 0; i < scores.length - 1; i++)
		{
			for (int j = 0; j < scores.length - 1 - i; j++)
			{
				// Strict less-than keeps equal scores in their order, so a new entry stays below
				// an older equal one.
				if (scores[j] < scores[j + 1])
				{
					int score = scores[j];
					scores[j] = scores[j + 1];
					scores[j + 1] = score;
					String name = names[j];
					names[j] = names[j + 1];
					names[j + 1] = name;
				}
			}
		}
	}
}

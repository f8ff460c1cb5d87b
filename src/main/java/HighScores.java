/**
 * The high-score table, kept in memory for as long as the MIDlet runs. names and scores are in
 * rank order, the best first; five places fit the smallest screen's list.
 */
public class HighScores
{
    String[] names = {"", "", "", "", ""};
    int[] scores = new int[5];

    /**
     * A score makes the table when it beats the lowest one listed.
     */
    public boolean isHighScore(int score)
    {
        return score > scores[scores.length - 1];
    }

    /**
     * Puts the score in its rank. The entries below move down one place and the lowest drops out.
     */
    public void addScore(int score, String name)
    {
        for (int i = 0; i < scores.length; i++)
        {
            if (score > scores[i])
            {
                for (int j = scores.length - 1; j > i; j--)
                {
                    scores[j] = scores[j - 1];
                    names[j] = names[j - 1];
                }
                scores[i] = score;
                names[i] = name;
                return;
            }
        }
    }
}

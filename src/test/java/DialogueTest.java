import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DialogueTest {

    /** Picks option (1-3) with DOWN and says it with OK, so the reply shows. */
    private static void answer(int option) {
        GameDriver.frames(2);
        for (int i = 1; i < option; i++) {
            GameDriver.key(GameDriver.DOWN);
        }
        GameDriver.key(GameDriver.OK);
        GameDriver.frames(2);
    }

    @Test
    public void answeringAllSixQuestionsWinsAndSaves() {
        GameDriver.deleteSavedGame();
        GameDriver.playStage(6);
        GameConfig.stageLocks[4] = 1;
        GameDriver.set("newGameMode", true);
        // Q4 takes any option; at Q6 options 2 and 3 go on, the 'correct' field 1 loses.
        int[] winning = {2, 1, 3, 2, 2, 3};
        for (int q = 0; q < 6; q++) {
            assertEquals(q + 1, GameDriver.get("questionNumber"));
            answer(winning[q]);
            assertEquals(true, GameDriver.get("answered"));
            GameDriver.key(GameDriver.OK);
        }
        GameDriver.frames(2);
        assertEquals(9, GameDriver.screen.screenState);
        assertEquals(0, GameConfig.stageLocks[4]);
        GameDriver.key(GameDriver.LSK);
        GameDriver.frames(2);
        assertEquals(15, GameDriver.screen.screenState);

        GameConfig.stageLocks[4] = 1;
        GameDriver.start();
        assertEquals("stage 6 read back from the record store", 0, GameConfig.stageLocks[4]);
    }

    @Test
    public void aWrongAnswerEndsTheGameAndRetryStartsOver() {
        GameDriver.playStage(6);
        answer(2);
        GameDriver.key(GameDriver.OK);
        answer(2); // Q2: option 2 is wrong and its reply is empty
        assertEquals(5, GameDriver.screen.screenState);

        GameDriver.key(GameDriver.LSK);
        assertEquals(3, GameDriver.screen.screenState);
        assertEquals(1, GameDriver.get("questionNumber"));
        answer(2);
        GameDriver.key(GameDriver.OK);
        assertEquals("the retried quiz goes on", 2, GameDriver.get("questionNumber"));
    }

    @Test
    public void theCorrectFieldOfQuestionSixLosesOnceItsReplyHasShown() {
        GameDriver.playStage(6);
        GameDriver.set("questionNumber", 6);
        GameDriver.set("questionCount", 0);
        answer(1);
        // 0.7 s into the 3 s reply, so that real time has two seconds of room
        GameDriver.frames(5);
        assertEquals("the reply shows for 3 s", 3, GameDriver.screen.screenState);
        assertEquals(5, GameDriver.paintUntil(5, 40));
    }
}

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MenuTest {

    @Test
    public void startReachesTheMainMenu() {
        GameDriver.toMainMenu();
        assertEquals(2, GameDriver.screen.screenState);
    }
}

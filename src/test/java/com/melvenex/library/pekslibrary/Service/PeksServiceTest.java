/*
 * DisconnectedAllService must not throw before the executors exist, and after both have been
 * created it must shut each of them down.
 */
package com.melvenex.library.pekslibrary.Service;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PeksServiceTest {

    @Test
    void disconnectsBothExecutorsAndIsSafeBeforeCreation() {
        assertDoesNotThrow(PeksService::DisconnectedAllService);

        PeksService.CreateGenaralService(1);
        PeksService.CreatePageService(1);
        PeksService.DisconnectedAllService();

        assertTrue(PeksService.getGenaralService().isShutdown());
        assertTrue(PeksService.getPageService().isShutdown());
    }
}

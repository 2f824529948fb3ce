package com.lorvaria.quan.stub;

/** The stand-in server's statistics part (see StubServer). */
class StatsHandlers {
    static void register(StubServer server) {
    }
}

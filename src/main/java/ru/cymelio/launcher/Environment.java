package ru.cymelio.launcher;

public class Environment {

    // Feature number of the running Java: 8, 11, 17...
    public static int javaVersion() {
        return Runtime.version().feature();
    }
}

package com.jalnotor.cyengine.persona;

/**
 * A commentator, journalist or analyst read by Gson from data/persona.json.
 */
public class PersonaCommentator {

    private int id;
    private String name;
    private String bio;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBio() {
        return bio;
    }
}

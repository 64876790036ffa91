package com.jalnotor.cyengine.models;

import java.io.Serializable;
import java.util.UUID;

/**
 * Base for saved game days. Keep serialVersionUID fixed so stored instances still load; every new
 * instance gets a random UUID as its id.
 */
public class GameDay implements Serializable
{

    /**
     * Version des données au niveau de leur déserialisation.
     */
    private static final long serialVersionUID = -846076836562825039L;


    /** Identifiant unique de l'entrée. */
    public           String id        = UUID.randomUUID().toString();
    /** Timestamp of this game day. */
    public           long   timestamp;


    /**
     * Called before saving.
     */
    public void prepareForSave()
    {
        // Nothing to do here. See subclasses.
    }
}

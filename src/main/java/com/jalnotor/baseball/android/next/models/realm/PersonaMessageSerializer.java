/*
 * Turns a PersonaMessage into a flat Gson JsonObject, with one property per getter, for any Gson
 * instance that has this class registered as the serializer for that type.
 */
package com.jalnotor.baseball.android.next.models.realm;

import com.jalnotor.cyengine.models.realm.PersonaMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class PersonaMessageSerializer implements JsonSerializer<PersonaMessage> {
  @Override
  public JsonElement serialize(PersonaMessage src,
                               Type typeOfSrc,
                               JsonSerializationContext context) {
    JsonObject personaJSON = new JsonObject();

    personaJSON.addProperty("id", src.getId());
    personaJSON.addProperty("authorId", src.getAuthorId());
    personaJSON.addProperty("author", src.getAuthor());
    personaJSON.addProperty("content", src.getContent());
    personaJSON.addProperty("postTime", src.getPostTime());
    personaJSON.addProperty("priority", src.getPriority());
    // The JSON key is gamescoreId with a lowercase s, unlike the getter getGameScoreId, so
    // anything parsing this output must use that exact key.
    personaJSON.addProperty("gamescoreId", src.getGameScoreId());

    return personaJSON;
  }
}

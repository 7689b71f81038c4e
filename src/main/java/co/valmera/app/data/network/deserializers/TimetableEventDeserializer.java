package co.valmera.app.data.network.deserializers;

import co.valmera.app.data.model.timetable.TimetableEvent;

import com.google.gson.JsonParseException;
import com.google.gson.j;
import com.google.gson.k;
import com.google.gson.l;

import java.lang.reflect.Type;

public class TimetableEventDeserializer implements k
{
    /**
     * Delegates so callers can use the typed deserializeEvent directly.
     */
    @Override
    public Object b(final l le, final Type t, final j jdc) throws JsonParseException {
        return this.deserializeEvent(le, t, jdc);
    }

    /**
     * Returns null for every input as written, so callers must handle null.
     */
    public TimetableEvent deserializeEvent(final l je, final Type t, final j jdc) throws JsonParseException {
        if (!je.ciO().ciN()) {
            je.ciO();
        }
        return null;
    }
}

package app.json;

import app.gender.Gender;

import b.h.f.o_2;
import b.h.f.p_2;
import b.h.f.q_2;
import b.h.f.v_2;
import b.h.f.w_2;
import b.h.f.x_2;

import java.lang.reflect.Type;

public final class ModeJsonAdapter implements x_2, p_2 {
    @Override
    public Object deserialize(q_2 json, Type typeOfT, o_2 context) {
        // A null json element is not read; null goes straight to fromValue, which decides the
        // result.
        return Gender.Companion.fromValue(json != null ? json.h() : null);
    }

    @Override
    public q_2 serialize(Object src, Type typeOfSrc, w_2 context) {
        // Serializes through toString(); a null value or a null text returns null rather than an
        // element.
        if (src != null && ((Gender) src).toString() != null)
            return new v_2(((Gender) src).toString());
        return null;
    }
}

package b.b.chat;

import b.h.a.c.o.e;
import b.h.d.z.o_2;

/**
 * Success callback for the giphy send task.
 */
public final class SendGiphySuccessListener<TResult> implements e {
    @Override
    public void a(Object value) {
        // The call result is not used
        o_2 result = (o_2) value;
    }
}

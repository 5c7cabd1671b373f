package b.b.chat;

import u.n_2;
import u.r.b.b_2;
import u.r.c.j;
import u.r.c.k;

/**
 * Failure callback for the giphy send; an exception is accepted and nothing else happens.
 */
public final class SendGiphyFailureListener extends k implements b_2 {
    public SendGiphyFailureListener() {
        super(1);
    }

    @Override
    public Object a(Object exception) {
        if ((Exception) exception == null) {
            j.a("it");
            throw null;
        }
        return n_2.a;
    }
}

package b.b.chat;

import app.util.JsonMapper;

import b.h.d.s.d;
import b.h.d.y.c0;
import b.h.d.y.d0;
import b.h.d.y.k;
import b.h.d.y.p_2;

import com.quarinix.apiModel.Message;

import java.util.ArrayList;
import java.util.Collection;

import u.o.h;
import u.r.b.c;
import u.r.c.j;

/**
 * Maps each snapshot to two message lists and calls the handler with (all, changes).
 */
public final class MessagesListener<T> implements k {
    public final c handler;

    public MessagesListener(c handler) {
        this.handler = handler;
    }

    @Override
    public void a(Object value, p_2 error) {
        d0 snapshot = (d0) value;
        // On error the handler is not called for this update.
        if (error != null) {
            d.a().a(error);
            return;
        }
        Iterable changes;
        Collection newMessages;
        // Each change keeps its change type through setType; documents that fail to map are
        // skipped.
        if (snapshot != null && (changes = snapshot.e()) != null) {
            newMessages = new ArrayList();
            for (b.h.d.y.d change : (Iterable<b.h.d.y.d>) changes) {
                j.a(change, "it");
                c0 document = change.a();
                j.a(document, "it.document");
                Message parsed = JsonMapper.INSTANCE.fromMap(document.b(), Message.class);
                Message message;
                if (parsed != null) {
                    message = parsed.setType(change.b());
                } else {
                    message = null;
                }
                if (message != null) {
                    newMessages.add(message);
                }
            }
        } else {
            newMessages = null;
        }
        // h.a_4 stands in for null, because the handler throws on a null list.
        if (newMessages == null) {
            newMessages = h.a_4;
        }
        Collection allMessages = null;
        if (snapshot != null) {
            allMessages = new ArrayList();
            // The full list is built from every document without change types.
            for (b.h.d.y.j documentSnapshot : (Iterable<b.h.d.y.j>) snapshot.f()) {
                j.a(documentSnapshot, "it");
                Message message = JsonMapper.INSTANCE.fromMap(documentSnapshot.b(), Message.class);
                if (message != null) {
                    allMessages.add(message);
                }
            }
        }
        if (allMessages == null) {
            allMessages = h.a_4;
        }
        this.handler.a(allMessages, newMessages);
    }
}

package app.util;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Collections;
import java.util.Iterator;

/**
 * Stateless shared listener that handles every document of a result one call at a time.
 */
public final class DocumentsWriteListener<TResult> implements OnSuccessListener {
   public static final DocumentsWriteListener INSTANCE = new DocumentsWriteListener();

   @Override
   public void onSuccess(Object result) {
      b.h.d.y.d0 snapshot = (b.h.d.y.d0)result;
      u.r.c.j.a(snapshot, "it");
      Object documents = snapshot.f();
      u.r.c.j.a(documents, "it.documents");
      Iterator iterator = ((Iterable)documents).iterator();

      // writes a single-mutation batch for every document of the result
      while(iterator.hasNext()) {
         b.h.d.y.j doc = (b.h.d.y.j)iterator.next();
         u.r.c.j.a(doc, "doc");
         b.h.d.y.n0.g key = doc.b_4;
         b.h.d.y.o_2 firestore = doc.a_4;
         // A document without a key throws NullPointerException, and documents after it in the
         // result are not processed.
         if (key != null) {
            firestore.h.a(Collections.singletonList(new b.h.d.y.n0.p.b_2(key, b.h.d.y.n0.p.k.c))).a(b.h.d.y.q0.m_2.b_4, b.h.d.y.q0.u_2.c);
         } else {
            throw new NullPointerException();
         }
      }

   }
}

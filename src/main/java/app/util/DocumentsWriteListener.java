/*
 * Deletes the documents of a successful Firestore query result, issuing one delete call per
 * document and ignoring the tasks returned.
 */
package app.util;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Collections;
import java.util.Iterator;

public final class DocumentsWriteListener<TResult> implements OnSuccessListener {
   /**
    * Holds no state, so one shared instance serves every registration.
    */
   public static final DocumentsWriteListener INSTANCE = new DocumentsWriteListener();

   @Override
   public void onSuccess(Object result) {
      com.google.firebase.firestore.QuerySnapshot snapshot = (com.google.firebase.firestore.QuerySnapshot)result;
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(snapshot, "it");
      Object documents = snapshot.getDocuments();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(documents, "it.documents");
      Iterator iterator = ((Iterable)documents).iterator();

      // writes a single-mutation batch for every document of the result
      while(iterator.hasNext()) {
         com.google.firebase.firestore.DocumentSnapshot doc = (com.google.firebase.firestore.DocumentSnapshot)iterator.next();
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(doc, "doc");
         com.google.firebase.firestore.DocumentReference key = doc.getReference();
         // Each document is deleted through its own reference. A null reference ends the loop with
         // an exception before later documents are reached.
         if (key != null) {
            key.delete();
         } else {
            throw new NullPointerException();
         }
      }

   }
}

package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

/**
 * Represents extensions in a given message set schema.
 */
public final class MessageSetSchema<T> implements AJ<T> {
   public final SJ<?, ?> unknownFieldSchema;
   /**
    * Computed once from defaultInstance. When false, size, merge, equality and hashing skip
    * extensions, but writing still iterates them.
    */
   public final boolean hasExtensions;
   public final sI<?> extensionSchema;
   public final kJ defaultInstance;

   public MessageSetSchema(
           SJ<?, ?> unknownFieldSchema,
           sI<?> extensionSchema,
           kJ defaultInstance) {
      this.unknownFieldSchema = unknownFieldSchema;
      this.hasExtensions = extensionSchema.a(defaultInstance);
      this.extensionSchema = extensionSchema;
      this.defaultInstance = defaultInstance;
   }

   public static <T> MessageSetSchema<T> newSchema(
           SJ<?, ?> unknownFieldSchema, sI<?> extensionSchema, kJ defaultInstance) {
      return new MessageSetSchema<T>(unknownFieldSchema, extensionSchema, defaultInstance);
   }

   @Override
   public final int a(T message) {
      int size = 0;
      // Size is the unknown-field size plus, when present, the extension size.
      size += ((SJ) unknownFieldSchema).e(unknownFieldSchema.c(message));
      if (hasExtensions) {
         size += extensionSchema.a(message).i();
      }
      return size;
   }

   @Override
   public final T a() {
      return (T) defaultInstance.f().c();
   }

   @Override
   public final void a(T message, T other) {
      CJ.a(this.unknownFieldSchema, message, other);

      if (hasExtensions) {
         CJ.a(this.extensionSchema, message, other);
      }
   }

   @Override
   public final void a(T message, mK writer) {
      Iterator<?> iterator = extensionSchema.a(message).e();
      while (iterator.hasNext()) {
         Map.Entry<?, Object> extension = (Map.Entry<?, Object>) iterator.next();
         xI descriptor = (xI) extension.getKey();
         // Only extensions whose descriptor type is MESSAGE and whose h() and i() are both false
         // can be written. Any other extension throws.
         if (descriptor.f() != lK.MESSAGE || descriptor.h() || descriptor.i()) {
            throw new IllegalStateException("Found invalid MessageSet item.");
         }
         // RI entries are written through a().a() instead of getValue().
         if (extension instanceof RI) {
            writer.a(
                    descriptor.d(), ((RI) extension).a().a());
         } else {
            writer.a(descriptor.d(), extension.getValue());
         }
      }
      ((SJ) unknownFieldSchema).b(unknownFieldSchema.c(message), writer);
   }

   @Override
   public final void a(T message, zJ input, rI extensionRegistry)
           throws IOException {
      mergeFromHelper(this.unknownFieldSchema, this.extensionSchema, message, input, extensionRegistry);
   }

   private <UT, UB, ET extends xI<ET>> void mergeFromHelper(
           SJ<UT, UB> unknownFieldSchema,
           sI<ET> extensionSchema,
           T message,
           zJ input,
           rI extensionRegistry)
           throws IOException {
      UB unknownFields = unknownFieldSchema.d(message);
      vI<ET> extensions = extensionSchema.b(message);
      try {
         while (true) {
            final int number = input.p();
            // Integer.MAX_VALUE marks the end of the input
            if (number == Integer.MAX_VALUE) {
               return;
            }
            // Tags are (field << 3) | wire type. So 11 is field 1 type 3, 16 is field 2 type 0, 26
            // is field 3 type 2, and 12 is field 1 type 4.
            final int tag = input.getTag();
            // start of a message set item group
            if (tag == 11) {
               // Stays 0 if the group holds no type id item.
               int typeId = 0;
               VH rawBytes = null;
               Object extension = null;
               while (true) {
                  final int fieldNumber = input.p();
                  if (fieldNumber == Integer.MAX_VALUE) {
                     break;
                  }
                  final int itemTag = input.getTag();
                  // type id of the item
                  if (itemTag == 16) {
                     // A later type id item replaces the earlier id and extension.
                     typeId = input.f();
                     extension =
                             extensionSchema.a(
                                     extensionRegistry, this.defaultInstance, typeId);
                  } else if (itemTag == 26) {
                     // message payload of the item
                     if (extension != null) {
                        // Already saw the type id, so we can parse directly into the
                        // builder.
                        extensionSchema.a(input, extension, extensionRegistry, extensions);
                        // We're now done reading this field.
                        rawBytes = null;
                     } else {
                        // We haven't seen the type id yet, so we have to parse as raw
                        // bytes. Eagerly take the bytestring since we expect there is only
                        // one MESSAGE.
                        rawBytes = input.h();
                     }
                  } else {
                     // When n() returns false the item loop ends and the end-group check below
                     // runs.
                     if (!input.n()) {
                        break;
                     }
                  }
               }
               // end of the message set item group
               if (input.getTag() != 12) {
                  throw MI.d();
               }
               // With no registered extension, the bytes are kept as unknown under typeId, which
               // is 0 if no type id item arrived.
               if (rawBytes != null) {
                  if (extension != null) {
                     // We explicitly saw both the typeId and the message.
                     extensionSchema.a(rawBytes, extension, extensionRegistry, extensions);
                  } else {
                     // We saw some bytes but never saw an extension number, treat this as
                     // unknown.
                     unknownFieldSchema.a(unknownFields, typeId, rawBytes);
                  }
               }
            } else if ((tag & 7) == 2) {
               // length-delimited field
               Object extension = extensionSchema.a(extensionRegistry, this.defaultInstance, tag >>> 3);
               if (extension != null) {
                  extensionSchema.a(input, extension, extensionRegistry, extensions);
               } else {
                  if (unknownFieldSchema.a(unknownFields, input)) {
                     continue;
                  }
                  return;
               }
            } else {
               if (!input.n()) {
                  return;
               }
            }
         }
      } finally {
         // Unknown fields are written back even when parsing throws or returns early.
         unknownFieldSchema.b(message, unknownFields);
      }
   }

   @Override
   public final boolean b(T message) {
      return extensionSchema.a(message).d();
   }

   @Override
   public final boolean b(T message, T other) {
      // Unknown fields are compared first, and extensions only when hasExtensions is set.
      if (!unknownFieldSchema.c(message).equals(unknownFieldSchema.c(other))) {
         return false;
      }
      if (hasExtensions) {
         return extensionSchema.a(message).equals(extensionSchema.a(other));
      }
      return true;
   }

   @Override
   public final void c(T message) {
      unknownFieldSchema.f(message);
      extensionSchema.c(message);
   }

   @Override
   public final int d(T message) {
      int hashCode = unknownFieldSchema.c(message).hashCode();
      if (hasExtensions) {
         // Example: unknown hash 7 and extension hash 2 give 7 * 53 + 2 = 373.
         hashCode = (hashCode * 53) + extensionSchema.a(message).hashCode();
      }
      return hashCode;
   }
}

package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

/**
 * Represents extensions in a given message set schema.
 */
public final class MessageSetSchema<T> implements Schema<T> {
   public final UnknownFieldSchema<?, ?> unknownFieldSchema;
   /**
    * Computed once from defaultInstance. When false, size, merge, equality and hashing skip
    * extensions, but writing still iterates them.
    */
   public final boolean hasExtensions;
   public final ExtensionSchema<?> extensionSchema;
   public final MessageLite defaultInstance;

   public MessageSetSchema(
           UnknownFieldSchema<?, ?> unknownFieldSchema,
           ExtensionSchema<?> extensionSchema,
           MessageLite defaultInstance) {
      this.unknownFieldSchema = unknownFieldSchema;
      this.hasExtensions = extensionSchema.hasExtensions(defaultInstance);
      this.extensionSchema = extensionSchema;
      this.defaultInstance = defaultInstance;
   }

   public static <T> MessageSetSchema<T> newSchema(
           UnknownFieldSchema<?, ?> unknownFieldSchema, ExtensionSchema<?> extensionSchema, MessageLite defaultInstance) {
      return new MessageSetSchema<T>(unknownFieldSchema, extensionSchema, defaultInstance);
   }

   @Override
   public final int getSerializedSize(T message) {
      int size = 0;
      // Size is the unknown-field size plus, when present, the extension size.
      size += ((UnknownFieldSchema) unknownFieldSchema).getSerializedSizeAsMessageSet(unknownFieldSchema.getFromMessage(message));
      if (hasExtensions) {
         size += extensionSchema.getExtensions(message).getMessageSetSerializedSize();
      }
      return size;
   }

   @Override
   public final T newInstance() {
      return (T) defaultInstance.newBuilderForType().buildPartial();
   }

   @Override
   public final void mergeFrom(T message, T other) {
      SchemaUtil.mergeUnknownFields(this.unknownFieldSchema, message, other);

      if (hasExtensions) {
         SchemaUtil.mergeExtensions(this.extensionSchema, message, other);
      }
   }

   @Override
   public final void writeTo(T message, Writer writer) {
      Iterator<?> iterator = extensionSchema.getExtensions(message).iterator();
      while (iterator.hasNext()) {
         Map.Entry<?, Object> extension = (Map.Entry<?, Object>) iterator.next();
         FieldDescriptorLite descriptor = (FieldDescriptorLite) extension.getKey();
         // Only extensions whose descriptor type is MESSAGE and that are neither repeated nor packed
         // can be written. Any other extension throws.
         if (descriptor.getLiteJavaType() != WireFormat.JavaType.MESSAGE || descriptor.isRepeated() || descriptor.isPacked()) {
            throw new IllegalStateException("Found invalid MessageSet item.");
         }
         // Lazy entries are written from their field's bytes instead of getValue().
         if (extension instanceof LazyEntry) {
            writer.writeMessageSetItem(
                    descriptor.getNumber(), ((LazyEntry) extension).getField().toByteString());
         } else {
            writer.writeMessageSetItem(descriptor.getNumber(), extension.getValue());
         }
      }
      ((UnknownFieldSchema) unknownFieldSchema).writeAsMessageSetTo(unknownFieldSchema.getFromMessage(message), writer);
   }

   @Override
   public final void mergeFrom(T message, Reader input, ExtensionRegistryLite extensionRegistry)
           throws IOException {
      mergeFromHelper(this.unknownFieldSchema, this.extensionSchema, message, input, extensionRegistry);
   }

   private <UT, UB, ET extends FieldDescriptorLite<ET>> void mergeFromHelper(
           UnknownFieldSchema<UT, UB> unknownFieldSchema,
           ExtensionSchema<ET> extensionSchema,
           T message,
           Reader input,
           ExtensionRegistryLite extensionRegistry)
           throws IOException {
      UB unknownFields = unknownFieldSchema.getBuilderFromMessage(message);
      FieldSet<ET> extensions = extensionSchema.getMutableExtensions(message);
      try {
         while (true) {
            final int number = input.getFieldNumber();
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
               ByteString rawBytes = null;
               Object extension = null;
               while (true) {
                  final int fieldNumber = input.getFieldNumber();
                  if (fieldNumber == Integer.MAX_VALUE) {
                     break;
                  }
                  final int itemTag = input.getTag();
                  // type id of the item
                  if (itemTag == 16) {
                     // A later type id item replaces the earlier id and extension.
                     typeId = input.readUInt32();
                     extension =
                             extensionSchema.findExtensionByNumber(
                                     extensionRegistry, this.defaultInstance, typeId);
                  } else if (itemTag == 26) {
                     // message payload of the item
                     if (extension != null) {
                        // Already saw the type id, so we can parse directly into the
                        // builder.
                        extensionSchema.parseMessageSetItem(input, extension, extensionRegistry, extensions);
                        // We're now done reading this field.
                        rawBytes = null;
                     } else {
                        // We haven't seen the type id yet, so we have to parse as raw
                        // bytes. Eagerly take the bytestring since we expect there is only
                        // one MESSAGE.
                        rawBytes = input.readBytes();
                     }
                  } else {
                     // When skipField() returns false the item loop ends and the end-group check below
                     // runs.
                     if (!input.skipField()) {
                        break;
                     }
                  }
               }
               // end of the message set item group
               if (input.getTag() != 12) {
                  throw new InvalidProtocolBufferException("Protocol message end-group tag did not match expected tag.");
               }
               // With no registered extension, the bytes are kept as unknown under typeId, which
               // is 0 if no type id item arrived.
               if (rawBytes != null) {
                  if (extension != null) {
                     // We explicitly saw both the typeId and the message.
                     extensionSchema.parseMessageSetItem(rawBytes, extension, extensionRegistry, extensions);
                  } else {
                     // We saw some bytes but never saw an extension number, treat this as
                     // unknown.
                     unknownFieldSchema.addLengthDelimited(unknownFields, typeId, rawBytes);
                  }
               }
            } else if ((tag & 7) == WireFormat.WIRETYPE_LENGTH_DELIMITED) {
               // length-delimited field
               Object extension = extensionSchema.findExtensionByNumber(extensionRegistry, this.defaultInstance, tag >>> 3);
               if (extension != null) {
                  extensionSchema.parseMessageSetItem(input, extension, extensionRegistry, extensions);
               } else {
                  if (unknownFieldSchema.mergeOneFieldFrom(unknownFields, input)) {
                     continue;
                  }
                  return;
               }
            } else {
               if (!input.skipField()) {
                  return;
               }
            }
         }
      } finally {
         // Unknown fields are written back even when parsing throws or returns early.
         unknownFieldSchema.setToMessage(message, unknownFields);
      }
   }

   @Override
   public final boolean isInitialized(T message) {
      return extensionSchema.getExtensions(message).isInitialized();
   }

   @Override
   public final boolean equals(T message, T other) {
      // Unknown fields are compared first, and extensions only when hasExtensions is set.
      if (!unknownFieldSchema.getFromMessage(message).equals(unknownFieldSchema.getFromMessage(other))) {
         return false;
      }
      if (hasExtensions) {
         return extensionSchema.getExtensions(message).equals(extensionSchema.getExtensions(other));
      }
      return true;
   }

   @Override
   public final void makeImmutable(T message) {
      unknownFieldSchema.makeImmutable(message);
      extensionSchema.makeImmutable(message);
   }

   @Override
   public final int hashCode(T message) {
      int hashCode = unknownFieldSchema.getFromMessage(message).hashCode();
      if (hasExtensions) {
         // Example: unknown hash 7 and extension hash 2 give 7 * 53 + 2 = 373.
         hashCode = (hashCode * 53) + extensionSchema.getExtensions(message).hashCode();
      }
      return hashCode;
   }
}

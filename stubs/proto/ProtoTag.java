// Stand-in for Firebase encoders-proto's @Protobuf annotation (renamed): a field's proto tag number.
package proto;

public @interface ProtoTag {
    int tag();
}

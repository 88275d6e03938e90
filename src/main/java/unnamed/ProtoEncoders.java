/*
 * Holds one shared protobuf encoder, built once at class load from ReportEncoderConfig.CONFIG.
 */
package unnamed;

import com.google.firebase.encoders.proto.ProtobufEncoder;

public abstract class ProtoEncoders {
    public static final ProtobufEncoder ENCODER = ProtobufEncoder.builder().configureWith(ReportEncoderConfig.CONFIG).build();
}

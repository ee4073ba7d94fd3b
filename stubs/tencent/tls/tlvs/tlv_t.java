// Base of the TLV stand-ins in this package (the Tencent TLS SDK's tlv_t* classes are not in the project): a TLV is
// [type:2][length:2][payload] in network order. Payload fields, in the order given: int 4 bytes, long 8 bytes,
// byte[] and String [length:2][bytes] (null as length 0), long[] [count:2][8 bytes each].
package tencent.tls.tlvs;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class tlv_t {
	final int _type;
	byte[] _buf = new byte[0];

	tlv_t(int type) {
		_type = type;
	}

	/** Makes the first len bytes of data this TLV's payload. */
	public void set_data(byte[] data, int len) {
		tlv(Arrays.copyOf(data, len));
	}

	public byte[] get_buf() {
		return _buf;
	}

	byte[] tlv(byte[] payload) {
		_buf = ByteBuffer.allocate(4 + payload.length).putShort((short) _type)
				.putShort((short) payload.length).put(payload).array();
		return _buf;
	}

	static byte[] pack(Object... fields) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			for (Object field : fields) {
				if (field instanceof Integer) {
					out.writeInt((Integer) field);
				} else if (field instanceof Long) {
					out.writeLong((Long) field);
				} else if (field instanceof long[]) {
					out.writeShort(((long[]) field).length);
					for (long value : (long[]) field) {
						out.writeLong(value);
					}
				} else {
					byte[] data = field == null ? new byte[0] : field instanceof String
							? ((String) field).getBytes(StandardCharsets.UTF_8) : (byte[]) field;
					out.writeShort(data.length);
					out.write(data);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e); // a ByteArrayOutputStream does not fail
		}
		return bytes.toByteArray();
	}
}

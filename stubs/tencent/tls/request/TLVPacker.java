// Stand-in for the Tencent TLS SDK's TLV packer (tencent.tls.request.TLVPacker, not in the project): joins the TLVs
// a request builds in loop(), in the order given, and counts the ones that are not empty.
package tencent.tls.request;

import java.io.ByteArrayOutputStream;

public abstract class TLVPacker {
	private final int[] _tlvs;
	private int _tlv_cnt;

	public TLVPacker(int[] tlvs) {
		_tlvs = tlvs;
	}

	protected abstract byte[] loop(int tlv);

	public byte[] doit() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		_tlv_cnt = 0;
		for (int tlv : _tlvs) {
			byte[] buf = loop(tlv);
			if (buf.length > 0) {
				out.write(buf, 0, buf.length);
				_tlv_cnt++;
			}
		}
		return out.toByteArray();
	}

	/** The number of non-empty TLVs the last doit() joined. */
	public int getTlvCnt() {
		return _tlv_cnt;
	}
}

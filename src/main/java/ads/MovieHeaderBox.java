/*
 * Represents a "moov" box that notes where its content lies without reading it. parse stores the
 * reader and start position, seeks l bytes ahead, and keeps the new position and the parent
 * reader.
 */
package ads;

import java.nio.ByteBuffer;

public final class MovieHeaderBox extends MediaContainerBox implements MediaBox{

	@Override
	public final String
	getType(){
		return type;
	}

	@Override
	public final void
	parse(
		DataReader source,
		ByteBuffer byteBuffer,
		long l,
		BoxReader boxReader){
		source.position();
		byteBuffer.remaining();
		byteBuffer.remaining();
		reader = source;
		reader_startPosition = source.position();
		// The content is skipped by seeking exactly l bytes past the current position.
		source.seek(source.position() + l);
		position = source.position();
		parent = boxReader;
		return;
	}

	@Override
	public final void
	accept(BoxHolder holder){}

	public MovieHeaderBox(){
		type = "moov";
	}

	public final String type;

}

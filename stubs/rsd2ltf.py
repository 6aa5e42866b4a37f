# Stand-in for the outside LTF converter (rsd2ltf.py), which is not part of this project.
# It takes the same arguments: SRC DST --extension EXT --seg_option OPTION. Each SRC/NAME.EXT
# becomes DST/NAME.ltf.xml in the form that LtfDocReader reads. Segments are the non-blank
# lines, split again after sentence-final punctuation; tokens are words and punctuation marks.
# start_char and end_char are character offsets into the source file, the end inclusive.
import argparse
import os
import re
import xml.etree.ElementTree as ET

TOKEN = re.compile(r"\w+|[^\w\s]")
FINAL = {".", "!", "?"}


def segments(text):
	segs = []
	offset = 0
	for line in text.splitlines(True):
		toks = []
		for m in TOKEN.finditer(line):
			toks.append((offset + m.start(), offset + m.end() - 1, m.group()))
			if m.group() in FINAL:
				segs.append(toks)
				toks = []
		if toks:
			segs.append(toks)
		offset += len(line)
	return segs


def convert(src_file, dst_file, doc_id):
	with open(src_file, encoding="utf-8", newline="") as f:
		text = f.read()
	root = ET.Element("LCTL_TEXT")
	doc = ET.SubElement(root, "DOC", id=doc_id)
	body = ET.SubElement(doc, "TEXT")
	for i, toks in enumerate(segments(text)):
		start, end = toks[0][0], toks[-1][1]
		seg = ET.SubElement(body, "SEG", id="segment-%d" % i, start_char=str(start), end_char=str(end))
		ET.SubElement(seg, "ORIGINAL_TEXT").text = text[start:end + 1]
		for j, (s, e, word) in enumerate(toks):
			tok = ET.SubElement(seg, "TOKEN", id="token-%d-%d" % (i, j), start_char=str(s), end_char=str(e))
			tok.text = word
	ET.ElementTree(root).write(dst_file, encoding="UTF-8", xml_declaration=True)


def main():
	parser = argparse.ArgumentParser()
	parser.add_argument("src")
	parser.add_argument("dst")
	parser.add_argument("--extension", default=".txt")
	parser.add_argument("--seg_option", default="linebreak")
	args = parser.parse_args()
	os.makedirs(args.dst, exist_ok=True)
	for name in sorted(os.listdir(args.src)):
		if name.endswith(args.extension):
			doc_id = name[:-len(args.extension)]
			convert(os.path.join(args.src, name), os.path.join(args.dst, doc_id + ".ltf.xml"), doc_id)


if __name__ == "__main__":
	main()

#!/usr/bin/env python3
"""Keeps the type ids that res/values/public.xml pins, which Debian's aapt (aapt 1) cannot give.

The source tree's own R classes hold attr ids of type 0x04 and anim ids of type 0x01 (the order of
newer tools), while aapt 1 insists that attr is the package's first type. So:
  pre  RES OUT        copy RES to OUT (hard links) with public.xml's type ATTR and type 0x01 swapped
  post AP_ RDIR ATTR  swap the two type ids back in the linked resources (resources.arsc and every
                      compiled XML file of the .ap_) and in each R.java under RDIR
ATTR is the attr type id that public.xml pins (printed by pre).
"""
import os
import re
import shutil
import struct
import sys
import zipfile

APP = 0x7f


def swap_fn(attr):
    def swap_type(t):
        return attr if t == 1 else 1 if t == attr else t

    def swap_id(v):
        if v >> 24 == APP:
            return (v & 0xff00ffff) | (swap_type((v >> 16) & 0xff) << 16)
        return v
    return swap_type, swap_id


def pre(res, out):
    text = open(os.path.join(res, 'values', 'public.xml'), encoding='utf-8').read()
    attr = {int(m, 16) for m in re.findall(r'type="attr"[^>]*id="0x7f([0-9a-f]{2})', text)}
    if len(attr) != 1:
        raise SystemExit('public.xml: expected one attr type id, found %s' % attr)
    attr = attr.pop()
    _, swap_id = swap_fn(attr)
    if os.path.exists(out):
        shutil.rmtree(out)
    shutil.copytree(res, out, copy_function=os.link)
    pub = os.path.join(out, 'values', 'public.xml')
    os.unlink(pub)
    with open(pub, 'w', encoding='utf-8') as f:
        f.write(re.sub(r'id="0x([0-9a-f]{8})"', lambda m: 'id="0x%08x"' % swap_id(int(m.group(1), 16)), text))
    print(attr)


REF_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference, dynamic attribute


def fix_value(buf, off, swap_id):
    """Res_value at off: size u16, res0 u8, dataType u8, data u32."""
    if buf[off + 3] in REF_TYPES:
        struct.pack_into('<I', buf, off + 4, swap_id(struct.unpack_from('<I', buf, off + 4)[0]))


def fix_u32(buf, off, swap_id):
    struct.pack_into('<I', buf, off, swap_id(struct.unpack_from('<I', buf, off)[0]))


def fix_arsc(buf, attr, swap_type, swap_id):
    _, hsize, size = struct.unpack_from('<HHI', buf, 0)
    pos = hsize
    while pos < size:
        ctype, chsize, csize = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0200:
            fix_package(buf, pos, attr, swap_type, swap_id)
        pos += csize


def fix_package(buf, start, attr, swap_type, swap_id):
    _, hsize, size = struct.unpack_from('<HHI', buf, start)
    pkg_id = struct.unpack_from('<I', buf, start + 8)[0]
    if pkg_id != APP:
        return
    type_strings = struct.unpack_from('<I', buf, start + 8 + 4 + 256)[0]
    sp = start + type_strings
    count = struct.unpack_from('<I', buf, sp + 8)[0]
    _, sp_hsize, _ = struct.unpack_from('<HHI', buf, sp)
    if count < attr:
        raise SystemExit('resources.arsc: only %d types, cannot move attr to %d' % (count, attr))
    offs = sp + sp_hsize
    a = struct.unpack_from('<I', buf, offs)[0]
    b = struct.unpack_from('<I', buf, offs + 4 * (attr - 1))[0]
    struct.pack_into('<I', buf, offs, b)
    struct.pack_into('<I', buf, offs + 4 * (attr - 1), a)
    pos = start + hsize
    end = start + size
    while pos < end:
        ctype, chsize, csize = struct.unpack_from('<HHI', buf, pos)
        if ctype in (0x0201, 0x0202):
            buf[pos + 8] = swap_type(buf[pos + 8])
        if ctype == 0x0201:
            fix_type(buf, pos, chsize, swap_id)
        pos += csize


def fix_type(buf, pos, hsize, swap_id):
    flags = buf[pos + 9]
    entry_count, entries_start = struct.unpack_from('<II', buf, pos + 12)
    sparse = flags & 0x01
    for i in range(entry_count):
        if sparse:
            off = struct.unpack_from('<H', buf, pos + hsize + 4 * i + 2)[0] * 4
        else:
            off = struct.unpack_from('<I', buf, pos + hsize + 4 * i)[0]
            if off == 0xffffffff:
                continue
        e = pos + entries_start + off
        esize, eflags = struct.unpack_from('<HH', buf, e)
        if eflags & 0x0001:  # complex entry: parent, count, then count (name, Res_value) maps
            fix_u32(buf, e + 8, swap_id)
            n = struct.unpack_from('<I', buf, e + 12)[0]
            m = e + esize
            for _ in range(n):
                fix_u32(buf, m, swap_id)
                fix_value(buf, m + 4, swap_id)
                m += 12
        else:
            fix_value(buf, e + esize, swap_id)


def fix_xml(buf, swap_id):
    _, hsize, size = struct.unpack_from('<HHI', buf, 0)
    pos = hsize
    while pos < size:
        ctype, chsize, csize = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0180:  # resource map: the attribute ids of the string pool's names
            for p in range(pos + chsize, pos + csize, 4):
                fix_u32(buf, p, swap_id)
        elif ctype == 0x0102:  # start element
            ext = pos + chsize
            astart, asize, acount = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(acount):
                fix_value(buf, ext + astart + i * asize + 12, swap_id)
        elif ctype == 0x0104:  # cdata
            fix_value(buf, pos + chsize + 4, swap_id)
        pos += csize


def post(ap, rdir, attr):
    swap_type, swap_id = swap_fn(attr)
    tmp = ap + '.tmp'
    with zipfile.ZipFile(ap) as zin, zipfile.ZipFile(tmp, 'w') as zout:
        for info in zin.infolist():
            data = bytearray(zin.read(info))
            if info.filename == 'resources.arsc':
                fix_arsc(data, attr, swap_type, swap_id)
            elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
                fix_xml(data, swap_id)
            zout.writestr(info, bytes(data))
    os.replace(tmp, ap)
    pat = re.compile(r'0x7f([0-9a-f]{2})([0-9a-f]{4})')
    for d, _, files in os.walk(rdir):
        for f in files:
            if f == 'R.java':
                p = os.path.join(d, f)
                text = open(p, encoding='utf-8').read()
                text = pat.sub(lambda m: '0x7f%02x%s' % (swap_type(int(m.group(1), 16)), m.group(2)), text)
                open(p, 'w', encoding='utf-8').write(text)


if __name__ == '__main__':
    if sys.argv[1] == 'pre':
        pre(sys.argv[2], sys.argv[3])
    else:
        post(sys.argv[2], sys.argv[3], int(sys.argv[4]))
